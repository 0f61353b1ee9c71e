/*
 * Lets the user retry the fragment's loading by clicking. A click passes ClickFilter in
 * aroundClick, and handleClick then calls the fragment's onRetry. All retry behaviour lives in
 * that fragment method.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RetryClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances, filled by the static block before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", RetryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$29", "android.view.View", "v", "", "void"), 1205);
    }

    @Override
    public void onClick(View v) {
        // Built per click with v as its only argument, which the filter checks.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    RetryClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(RetryClickListener retryClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch, so onRetry is not called.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(retryClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(retryClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(RetryClickListener retryClickListener, View view, JoinPoint joinPoint) {
        // Runs at most once per accepted click, because the join point carries one argument.
        retryClickListener.fragment.onRetry();
    }
}
