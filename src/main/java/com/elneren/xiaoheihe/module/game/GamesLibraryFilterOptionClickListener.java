package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Selects one option within its filter group.
 */
class GamesLibraryFilterOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;
    private final KeyDescObj filter;
    private final FiltersObj filterGroup;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", GamesLibraryFilterOptionClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$20", "android.view.View", "v", "", "void"), 1069);
    }

    GamesLibraryFilterOptionClickListener(GamesLibraryFragment fragment, KeyDescObj filter, FiltersObj filterGroup) {
        this.fragment = fragment;
        this.filter = filter;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onClick(final View v) {
        // The body goes through handleClick so ClickFilter can drop the tap first.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void selectFilterOption(View view, JoinPoint joinPoint) {
        // Tapping the option that is already checked does nothing, so it cannot be deselected by
        // tapping it again.
        if (!filter.isChecked()) { // if is not already checked
            // The group is passed so the choice is made within filterGroup, and the relayout
            // targets optionFilterLayout.
            this.fragment.selectSingleFilter(this.filterGroup, this.filter);
            // refresh ui
            this.fragment.refreshFilterLayout(this.fragment.optionFilterLayout);
        }
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(GamesLibraryFilterOptionClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs at most once for a click with only v.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.selectFilterOption(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.selectFilterOption(view, proceedingJoinPoint);
            }
        }
    }
}
