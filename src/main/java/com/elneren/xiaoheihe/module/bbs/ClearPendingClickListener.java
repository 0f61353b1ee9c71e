/*
 * Cancels the activity's pending deferred runnable and then shows its notify bar, when a click
 * passes ClickFilter. onClick wraps the clicked view in an AspectJ join point built from a static
 * part prepared once at class load. The advice method then runs the body once for an allowed view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ClearPendingClickListener implements View.OnClickListener {
    final PostActivity activity;

    ClearPendingClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", ClearPendingClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$23",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2112);
    }

    private static final void clearPendingCallbacks(ClearPendingClickListener guard, View v, JoinPoint joinPoint) {
        // Removing the callback first keeps the queued runnable from firing after this click.
        guard.activity.uiHandler.removeCallbacks(guard.activity.deferredRunnable);
        guard.activity.showNotifyBarAnimated();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(ClearPendingClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // The join point holds only v, so a null v fails both instanceof tests and nothing runs.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    clearPendingCallbacks(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    clearPendingCallbacks(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Set by the static block above; an initializer here would run after that block and overwrite
     * it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast holds only while Factory.makeJP returns an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
