/*
 * Toggles the trend chart on CODWZGameDataFragment when a tap passes ClickFilter. onClick wraps
 * the tap in an AspectJ join point whose static part is built once when the class loads.
 * checkClickAndRun then checks the tapped view, and if it is allowed, toggleTrend flips the
 * fragment's trendExpanded flag and calls toggleTrendChart.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ExpandToggleClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    static {
        initJoinPoint();
    }

    ExpandToggleClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so the filter loop sees exactly one
        // element and the toggle runs at most once per tap.
        JoinPoint factory = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkClickAndRun(this, v, factory, ClickAspect.aspectOf(), (ProceedingJoinPoint) factory);
    }

    /**
     * Assigned by the static initializer before any instance can exist, and the declaration has no
     * initializer that would reset it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", ExpandToggleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$24",
                        "android.view.View", "v", "", "void"), 881);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void checkClickAndRun(ExpandToggleClickListener listener, View v, JoinPoint folkPoint, ClickAspect aspect, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleTrend(listener, v, point);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // For a tab item, the filter is applied to the tab's view rather than to the item
                // object.
                View view = ((EZTabLayout.TabItem) obj).view;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleTrend(listener, v, point);
                }
            }
        }
    }

    /**
     * The flag is flipped before toggleTrendChart runs, so the fragment sees the new state. Two
     * allowed taps bring it back to where it started.
     */
    private static final void toggleTrend(ExpandToggleClickListener listener, View v, JoinPoint point) {
        listener.fragment.trendExpanded = !listener.fragment.trendExpanded;
        listener.fragment.toggleTrendChart();
    }
}
