/*
 * Flips the fragment's expanded flag and has the fragment redraw, dropping clicks that come too
 * close together. onClick wraps the view in an AspectJ join point and aroundClick runs
 * toggleExpanded only when ClickFilter allows it. The debounce time is kept in the fragment's
 * timestamp field, so it is shared with any other fragment code that uses that field.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExpandToggleClickListener implements View.OnClickListener{
    final CSGOGameDataFragment fragment;

    ExpandToggleClickListener(CSGOGameDataFragment fragment){
        this.fragment=fragment;
    }

    /**
     * Built once in the static initializer and read by every onClick to make its join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", ExpandToggleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$17", "android.view.View", "v", "", "void"), 747);
    }

    private static final void toggleExpanded(ExpandToggleClickListener listener, View v, JoinPoint joinPoint) {
        // Example: last click at 1000 ms, new click at 1300 gives 300 < 500, so nothing toggles
        // and timestamp moves to 1300; a click at 1700 is then dropped too, because rapid taps
        // keep pushing the window forward.
        if (System.currentTimeMillis() - listener.fragment.timestamp < 500) {
            // 防抖
            listener.fragment.timestamp = System.currentTimeMillis();
            return;
        }
        listener.fragment.timestamp = System.currentTimeMillis();
        // Flipped before toggleExpandedData is called, so any read of expanded inside that call
        // sees the new value.
        listener.fragment.expanded =!listener.fragment.expanded;
        listener.fragment.toggleExpandedData();
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(ExpandToggleClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v was passed to makeJP, so the flag flips at most once per click and never for a
        // null view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleExpanded(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                toggleExpanded(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
