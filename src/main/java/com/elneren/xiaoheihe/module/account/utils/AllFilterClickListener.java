/*
 * Reports the "all" filter to an OnFilterSelectedListener when a view is clicked and ClickFilter
 * allows the click. The clicked view travels from onClick, inside a join point, through
 * onClickAround. onClickAround tests it against ClickFilter before onClickBody forwards the fixed
 * filter string. The static join-point part is created once at class load and reused by every
 * click on every instance.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AllFilterClickListener implements View.OnClickListener {
    /**
     * Filled in by the static initializer, so it is ready before onClick can build a join point
     * from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SteamInfoUtils.OnFilterSelectedListener listener;

    static {
        initStaticParts();
    }

    AllFilterClickListener(SteamInfoUtils.OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", AllFilterClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$7", "android.view.View",
                "v", "", "void"), 676);
    }

    private static final void onClickBody(AllFilterClickListener clickListener, View view, JoinPoint joinPoint) {
        // There is no null check on listener, so a null one throws as soon as an allowed click
        // arrives.
        clickListener.listener.onFilterSelected("all");
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(AllFilterClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the v given to onClick, so at most one body call happens per click.
        // A null v fails both instanceof tests and is ignored.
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
