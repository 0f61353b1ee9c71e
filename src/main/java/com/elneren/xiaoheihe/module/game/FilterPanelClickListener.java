/*
 * Opens the games library tag filter panel by calling the fragment's showFilterPanel. onClick
 * builds an AspectJ join point from the static signature held in the class. handleClick then
 * unpacks the join point's arguments and calls openFilterPanel only if ClickFilter allows the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FilterPanelClickListener implements View.OnClickListener {
    /**
     * Built once in the static block, so each click only creates the per-call join point around
     * it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", FilterPanelClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$3", "android.view.View", "v", "", "void"), 469);
    }

    FilterPanelClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void openFilterPanel(View view, JoinPoint joinPoint) {
        // Changes no filter state; everything about showing the panel is left to the fragment.
        this.fragment.showFilterPanel();
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(FilterPanelClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked View is the only argument, so the panel is asked to open at most once per
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.openFilterPanel(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.openFilterPanel(view, proceedingJoinPoint);
            }
        }
    }
}
