/*
 * Handles the confirm click of the games library tag filter panel. onClick wraps each click in an
 * AspectJ join point, and handleClick lets the body run only if ClickFilter allows the clicked
 * view. The body applies the filter only when the fragment reports a change, then commits the
 * pending option flag, hides the panel and broadcasts a filter-updated intent. All state lives on
 * the GamesLibraryFragment passed in at construction.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ApplyFiltersClickListener implements View.OnClickListener {
    /**
     * Static signature of onClick, built once in the static block so each click only allocates the
     * per-call join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ApplyFiltersClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$15", "android.view.View", "v", "", "void"), 937);
    }

    ApplyFiltersClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void applyFilters(View view, JoinPoint joinPoint) {
        if (this.fragment.isFilterChanged(true)) {
            this.fragment.applyFilter(true, false);
        }
        // Copies the flag that ToggleSelectionClickListener flips, so a toggled option takes
        // effect only on this click.
        this.fragment.optionChecked = this.fragment.pendingOptionChecked;
        this.fragment.hideTagFilterPanel();
        // Sent even when nothing changed, so receivers hear of every allowed confirm click.
        this.fragment.mContext.sendBroadcast(new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED"));
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ApplyFiltersClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes one argument, the clicked View, so the body runs at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.applyFilters(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.applyFilters(view, proceedingJoinPoint);
            }
        }
    }
}
