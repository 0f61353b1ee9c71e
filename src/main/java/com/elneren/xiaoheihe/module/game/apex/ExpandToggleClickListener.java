/*
 * Flips the fragment's expanded flag and asks the fragment to refresh its expanded data section,
 * but only for clicks the shared click filter allows. onClick packs the view into an AspectJ join
 * point. dispatchClick pulls the view back out (or a tab item's view) and checks ClickFilter, and
 * toggleExpanded does the work on the fragment given at construction. The join point's static part
 * is prepared once when the class loads.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ExpandToggleClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    ExpandToggleClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void toggleExpanded(ExpandToggleClickListener listener, View v, JoinPoint point) {
        // The flag is flipped before toggleExpandedData is called, so that call sees the new
        // state; two allowed clicks bring it back to where it started.
        listener.fragment.expanded = !listener.fragment.expanded;
        listener.fragment.toggleExpandedData();
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(ExpandToggleClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // One-element array holding the clicked view, so an allowed click flips the flag once, not
        // twice.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleExpanded(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // A tab item is judged by the filter through its view.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleExpanded(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point for this click, carrying v as its single argument for dispatchClick to
        // inspect.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature created by the class initializer and shared across instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                ExpandToggleClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$23",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                951);
    }
}
