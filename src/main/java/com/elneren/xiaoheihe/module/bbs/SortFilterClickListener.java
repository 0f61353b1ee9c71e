/*
 * Handles taps on the sort button in the floor options through the same click-filter path as the
 * all-comments row. onClick wraps the view in a join point built from a static part made once at
 * class load, and onClickAround runs openSortDialog only for an argument that ClickFilter allows.
 * The body records a tracking event, marks the button checked and asks the fragment to show the
 * sort dialog for the filter list captured at construction.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.FilterButtonView;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SortFilterClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointInfo = null;

    static {
        initJoinPoints();
    }

    final CommentsDetailFragment fragment;
    final FilterButtonView filterButton;
    /**
     * Raw list of KeyDescObj items from the response that was bound when this listener was
     * created; a later bindFloorOptions installs a new listener with the newer list.
     */
    final List sortFilters;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentsDetailFragment.java", SortFilterClickListener.class);
        joinPointInfo = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailFragment$9", "android.view.View",
                        "view", "", "void"), 424);
    }

    SortFilterClickListener(CommentsDetailFragment fragment, FilterButtonView filterButton, List sortFilters) {
        this.fragment = fragment;
        this.filterButton = filterButton;
        this.sortFilters = sortFilters;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void openSortDialog(SortFilterClickListener listener, View view, JoinPoint joinPoint) {
        ResourceUtils.trackEvent(listener.fragment.activity, "commu_squence_click");
        listener.filterButton.setChecked(true);
        // showSortDialog does nothing when the activity is finishing or the list is null or empty;
        // the button has already been checked by then.
        listener.fragment.showSortDialog(listener.filterButton, listener.sortFilters);
    }

    // runs the click body only for arguments that pass the click filter
    private static final void onClickAround(SortFilterClickListener listener, View view, JoinPoint joinPoint,
                                            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds just the one view passed to makeJP, so at most one dialog opens per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openSortDialog(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openSortDialog(listener, view, proceedingJoinPoint);
            }
        }

    }
}
