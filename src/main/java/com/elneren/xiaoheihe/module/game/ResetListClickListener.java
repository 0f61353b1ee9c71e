/*
 * Closes the filter panel through the fragment's hideFilterPanel once ClickFilter allows the
 * click. It changes no filter data, commits nothing and sends no broadcast. onClick and
 * handleClick wrap the call the same way as in the other listeners.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ResetListClickListener implements View.OnClickListener {
    /**
     * Created once in the static block and reused to build each click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ResetListClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$18", "android.view.View", "v", "", "void"), 1002);
    }

    ResetListClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void resetList(View view, JoinPoint joinPoint) {
        // Only hides the panel; unlike ResetAllFiltersClickListener, no isFilterChanged or
        // applyFilter call happens first.
        this.fragment.hideFilterPanel();
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ResetListClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With one View argument, resetList runs at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.resetList(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.resetList(view, proceedingJoinPoint);
            }
        }
    }
}
