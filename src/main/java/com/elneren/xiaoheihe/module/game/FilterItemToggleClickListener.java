/*
 * Toggles one tag's checked flag when its chip is clicked. It keeps the panel's "all" option as
 * the negation of the fragment's hasCheckedFilter(true). Each instance is bound to a single
 * KeyDescObj given at construction, and the body runs only after ClickFilter allows the view
 * passed to onClick.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FilterItemToggleClickListener implements View.OnClickListener {
    /**
     * Static join point part, built once for all clicks on this listener type.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GamesLibraryFragment fragment;
    /**
     * The one tag this listener controls, so each chip needs its own listener.
     */
    private final KeyDescObj filter;

    static {
        Factory factory = new Factory("GamesLibraryFragment.java", FilterItemToggleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$13", "android.view.View", "v", "", "void"), 848);
    }

    FilterItemToggleClickListener(GamesLibraryFragment fragment, KeyDescObj filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        handleClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final void toggleFilterItem(View view, JoinPoint joinPoint) {
        filter.setChecked(!filter.isChecked());
        // Must follow the flip above, so hasCheckedFilter sees the tag's new state before "all" is
        // set from it.
        this.fragment.allFiltersView.setChecked(!this.fragment.hasCheckedFilter(true));
        // Redraw comes last so it shows both the tag and "all" updates.
        this.fragment.refreshFilterLayout(this.fragment.tagFilterLayout);
    }

    // runs the click body only for arguments that pass the click filter
    private static final void handleClick(FilterItemToggleClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A single View argument means toggleFilterItem runs at most once, so a click never
        // double-flips the tag.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    listener.toggleFilterItem(view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                listener.toggleFilterItem(view, proceedingJoinPoint);
            }
        }
    }
}
