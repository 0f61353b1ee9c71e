/*
 * Reports the "weeks" filter to an OnFilterSelectedListener when a view is clicked and ClickFilter
 * allows it. onClick turns the clicked view into a join point, and onClickAround checks that join
 * point's arguments with ClickFilter. onClickBody forwards the fixed filter string. The static
 * join-point part is built once when the class loads and shared by all instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class WeeksFilterClickListener implements View.OnClickListener {
    /**
     * Assigned in the static initializer, so it exists before onClick can pass it to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SteamInfoUtils.OnFilterSelectedListener listener;

    static {
        initStaticParts();
    }

    WeeksFilterClickListener(SteamInfoUtils.OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", WeeksFilterClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$8", "android.view.View",
                "v", "", "void"), 682);
    }

    private static final void onClickBody(WeeksFilterClickListener clickListener, View view, JoinPoint joinPoint) {
        // No null check is made here, so the listener must be non-null once a click is allowed
        // through.
        clickListener.listener.onFilterSelected("weeks");
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(WeeksFilterClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // v is the join point's only argument, so the listener hears at most one "weeks" per
        // click. A null v matches neither test and nothing is sent.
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
