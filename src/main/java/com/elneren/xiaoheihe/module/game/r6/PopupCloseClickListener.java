/*
 * Closes the filter popup when its backdrop is tapped. showFilterPopup sets this listener on the
 * popup's root view. The tap is wrapped in an AspectJ join point, and if
 * ClickFilter.isClickAllowed accepts the view, closeFilterPopup asks the fragment to animate the
 * grid out and dismiss the popup.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PopupCloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final R6FriendRankFragment fragment;
    /**
     * The context given to showFilterPopup; dismissFilterPopup does nothing when it is an Activity
     * that is finishing.
     */
    final Context context;

    PopupCloseClickListener(R6FriendRankFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("R6FriendRankFragment.java", PopupCloseClickListener.class);
        clickJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.r6.R6FriendRankFragment$6",
                        "android.view.View", "v", "",
                        "void"), 348);
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        handleClick(this, v, jp, aspect, (ProceedingJoinPoint) jp);
    }


    private static final void handleClick(PopupCloseClickListener listener, View view, JoinPoint jp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {

        // Only v is in the join point's arguments, so a non-null View is checked once and a null v
        // closes nothing.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    closeFilterPopup(listener, view, joinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    closeFilterPopup(listener, view, joinPoint);
                }
            }
        }
    }

    private static final void closeFilterPopup(PopupCloseClickListener listener, View view, JoinPoint jp) {
        // The popup and grid are read from the fragment at tap time rather than captured, so they
        // are whatever showFilterPopup stored last.
        listener.fragment.dismissFilterPopup(listener.context, listener.fragment.filterPopup, listener.fragment.filterGrid);
    }
}
