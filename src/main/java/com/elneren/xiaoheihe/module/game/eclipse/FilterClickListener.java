/*
 * Opens the mode filter popup of EclipseModeDetailFragment when its mode bar is clicked, and
 * ClickFilter gates each click. onClick builds an AspectJ join point around the clicked view from
 * the static part set up at class load. onClickAspect checks that view, and invokeFilterClick
 * shows the popup.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterClickListener implements View.OnClickListener {
    final EclipseModeDetailFragment fragment;
    
    FilterClickListener(EclipseModeDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Shared by all instances and filled once in the static block before any click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    
    static {
        initJoinPoints();
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("EclipseModeDetailFragment.java", FilterClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.eclipse.EclipseModeDetailFragment$1",
                        "android.view.View",
                        "v", "",
                        "void"),
                128);
    }
    
    private static final void invokeFilterClick(FilterClickListener listener, View v, JoinPoint joinPoint) {
        // The clicked view becomes the anchor; the filter list is read from the fragment at click
        // time, and the fragment itself receives the selection.
        listener.fragment.showFilterPopup(listener.fragment.activity, v, listener.fragment.filters.getFilters(), listener.fragment);
    }
    
    // Runs the click only when the click filter lets it through
    private static final void onClickAspect(FilterClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // v is the join point's only argument, so the popup opens at most once per click; a null v
        // opens nothing.
        for (Object o : args) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    invokeFilterClick(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    invokeFilterClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each click gets a fresh join point that ties this listener and v to the shared static
        // part.
        JoinPoint joinPoint = Factory.makeJP(FilterClickListener.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
