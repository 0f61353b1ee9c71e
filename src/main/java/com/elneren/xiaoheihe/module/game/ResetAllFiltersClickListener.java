/*
 * Commits the filter state using the false variant of the fragment's change check and apply call,
 * then hides the filter panel and broadcasts the filter-updated intent. It follows
 * ApplyFiltersClickListener, with three differences: it passes false where that passes true, calls
 * hideFilterPanel instead of hideTagFilterPanel, and leaves pendingOptionChecked uncopied. The
 * AspectJ join point and ClickFilter check gate the body.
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

class ResetAllFiltersClickListener implements View.OnClickListener {
    /**
     * Static join point part shared by every click on this listener type.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ResetAllFiltersClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$21", "android.view.View", "v", "", "void"), 1113);
    }

    ResetAllFiltersClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void resetAllFilters(View view, JoinPoint joinPoint) {
        // applyFilter runs only when isFilterChanged(false) reports a change; hiding and
        // broadcasting happen either way.
        if (this.fragment.isFilterChanged(false)) {
            this.fragment.applyFilter(false, false);
        }
        this.fragment.hideFilterPanel();
        this.fragment.mContext.sendBroadcast(new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED"));
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ResetAllFiltersClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // resetAllFilters runs once for the clicked View if ClickFilter allows it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.resetAllFilters(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.resetAllFilters(view, proceedingJoinPoint);
            }
        }
    }
}
