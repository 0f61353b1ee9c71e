package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

import t.c.b.c.e;

/**
 * Click listener that cancels the activity's pending deferredRunnable and then shows the notify
 * bar.
 */
class HandlerStopClickListener implements View.OnClickListener {
    final PostActivity activity;

    HandlerStopClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        e factory = new e("PostActivity.java", HandlerStopClickListener.class);
        onClickStaticPart = factory.V(
                "method-execution",
                factory.S(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$46",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                3363);
    }

    private static final void cancelPendingAndReset(HandlerStopClickListener guard, View v, c joinPoint) {
        // Cancelling first means a queued deferredRunnable cannot run on uiHandler after this
        // click. If nothing is queued, the call has no effect.
        guard.activity.uiHandler.removeCallbacks(guard.activity.deferredRunnable);
        guard.activity.showNotifyBarAnimated();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(HandlerStopClickListener guard, View v, c joinPoint, ClickAspect aspect, org.aspectj.lang.e proceedingPoint) {
        // Non-View, non-TabItem arguments are ignored. Each passing argument repeats the cancel
        // and show, and none passing leaves the runnable queued.
        for (Object arg : proceedingPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickable((View) arg))
                    cancelPendingAndReset(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickable(((EZTabLayout.TabItem) arg).view))
                    cancelPendingAndReset(guard, v, proceedingPoint);
            }
        }
    }

    private static c.b onClickStaticPart;

    @Override
    public void onClick(View v) {
        // All clicks go through aroundClickAdvice so the click filter always applies.
        c joinPoint = e.F(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
