/*
 * Reports the "achievement" filter to an OnFilterSelectedListener when a view is clicked and
 * ClickFilter lets the click through. onClick wraps the clicked view in a join point and hands it
 * to onClickAround. onClickAround checks the join point's arguments against ClickFilter and calls
 * onClickBody for each one that passes. The static join-point part is built once when the class
 * loads and is shared by all instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AchievementFilterClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance can receive a click; onClick passes it to
     * Factory.makeJP on each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SteamInfoUtils.OnFilterSelectedListener listener;

    static {
        initStaticParts();
    }

    AchievementFilterClickListener(SteamInfoUtils.OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", AchievementFilterClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$6", "android.view.View",
                "v", "", "void"), 670);
    }

    private static final void onClickBody(AchievementFilterClickListener clickListener, View view, JoinPoint joinPoint) {
        // The listener is used without a null check, so it must be non-null whenever a click gets
        // past ClickFilter.
        clickListener.listener.onFilterSelected("achievement");
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(AchievementFilterClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // onClick builds the join point with v as its only argument, so the body runs at most once
        // per click. A null v matches neither branch, so nothing happens.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(clickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
