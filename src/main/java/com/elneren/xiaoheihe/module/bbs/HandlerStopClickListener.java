/*
 * On a click that ClickFilter allows, drops the activity's deferred runnable from uiHandler and
 * shows the notify bar with animation. Each click becomes an AspectJ join point, built from a
 * static part created once at class load. The advice decides whether the body runs.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class HandlerStopClickListener implements View.OnClickListener {
    final PostActivity activity;

    HandlerStopClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", HandlerStopClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$46",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                3363);
    }

    private static final void cancelPendingAndReset(HandlerStopClickListener guard, View v, JoinPoint joinPoint) {
        // The cancel comes before showing the bar so the pending runnable cannot run after the bar
        // appears from this click.
        guard.activity.uiHandler.removeCallbacks(guard.activity.deferredRunnable);
        guard.activity.showNotifyBarAnimated();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(HandlerStopClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // Only v is checked; a null v matches neither type and the click does nothing.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    cancelPendingAndReset(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    cancelPendingAndReset(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Written by the static block above; an initializer here would execute after that block and
     * reset it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast requires Factory.makeJP to return an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
