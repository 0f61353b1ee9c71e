/*
 * Handles a tap on one dropdown of the friend-rank filter bar by opening the popup of values for
 * that filter. onClick wraps the tapped view in an AspectJ join point built from the static part
 * that the class initializer prepares once. handleClick lets the tap through only when
 * ClickFilter.isClickAllowed accepts the view. applyFilter then points the fragment at the filter
 * with this listener's index and shows the popup under the tapped text view.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FilterClickListener implements View.OnClickListener {
    /**
     * Filled once by initPointcuts when the class loads; every onClick passes it to
     * Factory.makeJP, so it must be set before any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final TextView textView;
    /**
     * Position of this dropdown in fragment.filters, taken from the loop index in buildFilterBar.
     */
    final int index;
    final R6FriendRankFragment fragment;

    FilterClickListener(R6FriendRankFragment fragment, int index, TextView filterView) {
        this.fragment = fragment;
        this.index = index;
        this.textView = filterView;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("R6FriendRankFragment.java", FilterClickListener.class);
        clickJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.r6.R6FriendRankFragment$5",
                        "android.view.View", "v", "",
                        "void"), 295);
    }

    /*
        点击过滤器入口
     */
    private static final void applyFilter(FilterClickListener listener, View view, JoinPoint jp) {
        // selectedFilter must be set before the popup opens, because showFilterPopup and
        // onFilterSelected both read it. The index relies on fragment.filters still being the list
        // the bar was built from.
        listener.fragment.selectedFilter = listener.fragment.filters.get(listener.index);
        listener.fragment.showFilterPopup(listener.fragment.activity, listener.textView, listener.fragment.selectedFilter.getValues(), listener.fragment);
    }

    @Override
    public void onClick(View v) {
        // The join point holds this listener as both this and target, and v as its only argument,
        // which handleClick then inspects.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        handleClick(this, v, jp, aspect, (ProceedingJoinPoint) jp);
    }

    private static final void handleClick(FilterClickListener listener, View view, JoinPoint jp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {

        // With v as the only argument, a non-null View goes through the first branch once; a null
        // v matches neither branch and the tap does nothing.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    applyFilter(listener, view, joinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    applyFilter(listener, view, joinPoint);
                }
            }
        }
    }
}
