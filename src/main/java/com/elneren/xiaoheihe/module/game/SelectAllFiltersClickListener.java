/*
 * Handles a click on the panel's "all" option. When "all" is not yet checked, it checks it, clears
 * every tag in tagFilterGroups and redraws the panel. A click while "all" is already checked does
 * nothing, so "all" cannot be unchecked here; FilterItemToggleClickListener unchecks it when a tag
 * gets checked. No filter is applied and no broadcast is sent.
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

class SelectAllFiltersClickListener implements View.OnClickListener {
    /**
     * Static join point part, built once so each click only allocates the dynamic join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", SelectAllFiltersClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$12", "android.view.View", "v", "", "void"), 787);
    }

    SelectAllFiltersClickListener(GamesLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void selectAllFilters(View view, JoinPoint joinPoint) {
        if (!this.fragment.allFiltersView.isChecked()) { // "all" option is not checked
            // check "all" option
            this.fragment.allFiltersView.setChecked(true);

            // uncheck tags
            for (FiltersObj filtersObj : this.fragment.tagFilterGroups) {
                // A group whose filter list is null is skipped rather than failing the loop.
                List<KeyDescObj> filters = filtersObj.getFilters();
                if (filters != null) {
                    for (KeyDescObj tag : filters) {
                        tag.setChecked(false);
                    }
                }
            }
            // refresh UI
            this.fragment.refreshFilterLayout(this.fragment.tagFilterLayout);
        }
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(SelectAllFiltersClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // selectAllFilters runs once for the clicked View if allowed; its own guard makes a second
        // allowed click harmless.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.selectAllFilters(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.selectAllFilters(view, proceedingJoinPoint);
            }
        }
    }
}
