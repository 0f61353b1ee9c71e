/*
 * Calls the fragment's bindApexAccount when a click passes ClickFilter, passing the fragment's
 * nickname, the fixed key "apex" and the id of the overview's player. onClick wraps the view in an
 * AspectJ join point, and dispatchClick checks the filter before openPlayerDetail runs. All data
 * comes from the fragment at click time, so the listener itself stores nothing else.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PlayerDetailClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    PlayerDetailClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openPlayerDetail(PlayerDetailClickListener listener, View v, JoinPoint point) {
        // nickname and overview are read when the click happens, so the current values are used;
        // overview and its player are dereferenced directly and must be non-null by then.
        listener.fragment.bindApexAccount(
                listener.fragment.nickname,
                "apex",
                listener.fragment.overview.getPlayer().getId());
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(PlayerDetailClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Holds just the view from onClick, so an allowed click calls bindApexAccount once.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    openPlayerDetail(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // Tab items are checked by their wrapped view.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    openPlayerDetail(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point with v as its only argument and this listener as this and target.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature assigned once in the class initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                PlayerDetailClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$20",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                785);
    }

}
