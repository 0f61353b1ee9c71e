/*
 * Unchecks every tag in the fragment's tagFilterGroups, marks the "all" option checked and redraws
 * the panel. It does not call applyFilter and sends no broadcast, so the change stays on the panel
 * until another listener applies it. Clicks reach clearFilters only through handleClick, which
 * asks ClickFilter whether the clicked view may be clicked.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ClearFiltersClickListener implements View.OnClickListener {
    /**
     * Static part of the onClick join point, set up once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", ClearFiltersClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$16", "android.view.View", "v", "", "void"), 948);
    }

    ClearFiltersClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void clearFilters(View view, JoinPoint joinPoint) {
        for (FiltersObj filtersObj : this.fragment.tagFilterGroups) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            // Groups whose filter list is null are skipped instead of throwing.
            if (filters != null) {
                for (KeyDescObj tag : filters) {
                    tag.setChecked(false);
                }
            }
        }

        // Set after the loop, leaving "all" as the only checked option, the same state
        // SelectAllFiltersClickListener produces.
        fragment.allFiltersView.setChecked(true);
        // Redraws tagFilterLayout so the cleared flags become visible.
        this.fragment.refreshFilterLayout(this.fragment.tagFilterLayout);
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(ClearFiltersClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs clearFilters once for the clicked View if ClickFilter allows it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.clearFilters(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.clearFilters(view, proceedingJoinPoint);
            }
        }
    }
}
