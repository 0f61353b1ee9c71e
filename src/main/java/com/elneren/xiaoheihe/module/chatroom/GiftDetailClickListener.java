/*
 * Opens the gift detail screen for the fragment's activity when the gift wall's "more" group is
 * tapped and ClickFilter allows the click. onClick turns the tap into an AspectJ join point from a
 * static part made once at class load. runAspectClick looks for a View or TabItem argument,
 * filters it, and calls openGiftDetail, which builds the intent through
 * ChatRoomGiftDetalActivity.getStartIntent.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftDetailClickListener implements View.OnClickListener {

    /**
     * Filled in by initJoinPoints from the static block. That block must stay below this
     * declaration, or the null initializer would erase the value it sets.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private final MyChatRoomFragment fragment;

    GiftDetailClickListener(MyChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The intent comes only from the fragment's activity; nothing from the clicked view or the
     * join point reaches it.
     */
    private static final void openGiftDetail(GiftDetailClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.mActivity.startActivity(ChatRoomGiftDetalActivity.getStartIntent(listener.fragment.mActivity));
    }

    private static void initJoinPoints() {
        // The factory takes the source file name and the class.
        Factory factory = new Factory("MyChatRoomFragment.java",
                GiftDetailClickListener.class);


        // The last argument is the source line of onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.MyChatRoomFragment$4",
                        "android.view.View", "v", "",
                        "void"), 202);
    }


    // Runs the click only when the click filter accepts the clicked view.
    private static final void runAspectClick(GiftDetailClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the single view argument from onClick, openGiftDetail runs at most once per tap. A
        // TabItem argument would be filtered by its view instead.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openGiftDetail(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    openGiftDetail(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new join point that carries this listener and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(GiftDetailClickListener.joinPoint, this, this, v);
        runAspectClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
