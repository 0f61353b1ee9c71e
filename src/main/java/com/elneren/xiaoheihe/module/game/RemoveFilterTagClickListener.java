/*
 * Removes one selected-filter chip. An allowed click resets the bound filter group on the
 * fragment, drops the chip view from the selected tags container, and broadcasts the
 * filter-updated intent. Each instance is tied to one FiltersObj and the View showing it, both
 * fixed at construction, and the body runs only after handleClick passes the clicked view to
 * ClickFilter.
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

class RemoveFilterTagClickListener implements View.OnClickListener {
    /**
     * Static signature of onClick, created once so clicks only allocate the dynamic join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;
    /**
     * The group this chip stands for, which resetFilter clears.
     */
    private final FiltersObj filterGroup;
    /**
     * The chip to remove. ViewGroup.removeView acts only if it is a child of
     * selectedTagsContainer.
     */
    private final View tagView;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", RemoveFilterTagClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$23", "android.view.View", "v", "", "void"), 1351);
    }

    RemoveFilterTagClickListener(GamesLibraryFragment fragment, FiltersObj filterGroup, View tagView) {
        this.fragment = fragment;
        this.filterGroup = filterGroup;
        this.tagView = tagView;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void removeFilterTag(View view, JoinPoint joinPoint) {
        this.fragment.resetFilter(this.filterGroup);
        // Only this chip goes; the strip stays visible even when it held the last chip, whereas
        // ClearAllTagsClickListener hides the whole strip.
        this.fragment.binding.selectedFiltersLayout.selectedTagsContainer.removeView(this.tagView);
        this.fragment.mContext.sendBroadcast(new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED"));
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(RemoveFilterTagClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The single View argument means the group is reset and the chip removed at most once per
        // click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.removeFilterTag(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.removeFilterTag(view, proceedingJoinPoint);
            }
        }
    }
}
