/*
 * Clears every selected filter tag once ClickFilter allows the click. The body resets each group
 * in the fragment's selectedFilters through resetFilter, hides the selected-filters strip, and
 * sends the same filter-updated broadcast as the apply and reset listeners.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ClearAllTagsClickListener implements View.OnClickListener {
    /**
     * Shared static join point description, created once in the static block and reused for every
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ClearAllTagsClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$24", "android.view.View", "v", "", "void"), 1363);
    }

    ClearAllTagsClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void clearAllTags(View view, JoinPoint joinPoint) {
        // With an empty list the loop is skipped, but the strip is still hidden and the broadcast
        // still sent.
        for (FiltersObj filtersObj: fragment.selectedFilters) {
            fragment.resetFilter(filtersObj);
        }
        // GONE rather than INVISIBLE, so the strip stops taking layout space.
        fragment.binding.selectedFiltersLayout.getRoot().setVisibility(View.GONE);
        fragment.mContext.sendBroadcast(new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED"));
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ClearAllTagsClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the View passed to onClick, so clearAllTags runs once if that view
        // passes the check and not at all otherwise.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.clearAllTags(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.clearAllTags(view, proceedingJoinPoint);
            }
        }
    }
}
