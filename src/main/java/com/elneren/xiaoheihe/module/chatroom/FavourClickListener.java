/*
 * Opens the chat room history screen with true as its flag, after ClickFilter accepts the tapped
 * favourite entry. onClick wraps the view in an AspectJ join point built from a static part made
 * once in the class initializer. runAspectClick checks the join point's arguments and, for an
 * accepted view, calls openFavour. openFavour starts the activity through the fragment's
 * mActivity.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FavourClickListener implements View.OnClickListener {

    /**
     * Assigned by initJoinPoints in the static block. The null initializer sits before that block,
     * so it runs first and does not overwrite the result.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private final MyChatRoomFragment fragment;

    FavourClickListener(MyChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses the same ChatRoomHistoryActivity as HistoryClickListener; the only difference is the
     * true second argument to createIntent. mActivity is read at click time, not at construction.
     */
    private static final void openFavour(FavourClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.mActivity.startActivity(ChatRoomHistoryActivity.createIntent(listener.fragment.mActivity, true));
    }

    private static void initJoinPoints() {
        // The factory takes the source file name and the class.
        Factory factory = new Factory("MyChatRoomFragment.java",
                FavourClickListener.class);


        // The last argument is the source line of onClick.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.MyChatRoomFragment$1",
                        "android.view.View", "v", "",
                        "void"), 147);
    }


    // Runs the click only when the click filter accepts the clicked view.
    private static final void runAspectClick(FavourClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument list holds just the clicked view, so the activity starts at most once per
        // accepted click. A null view passes neither instanceof test.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openFavour(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    openFavour(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(FavourClickListener.joinPoint, this, this, v);
        // The cast works because the join point that Factory.makeJP returns also implements
        // ProceedingJoinPoint. The aspect instance is passed along with it.
        runAspectClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
