/*
 * Calls toggleCyMode on the activity when a click passes ClickFilter. onClick creates an AspectJ
 * join point from a static part made once at class load. The advice checks the clicked view and
 * runs the body for it at most once.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ThirdActionClickListener implements View.OnClickListener {
    /**
     * Activity whose mode is toggled; fixed at construction.
     */
    final PostActivity activity;

    ThirdActionClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        // Built once per class load, so every click reuses the same static part.
        Factory factory = new Factory("PostActivity.java", ThirdActionClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$32",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2350);
    }

    private static final void toggleCyModeAction(ThirdActionClickListener guard, View v, JoinPoint joinPoint) {
        guard.activity.toggleCyMode();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(ThirdActionClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // v is the only argument; a null or rejected view leaves the mode unchanged.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    toggleCyModeAction(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    toggleCyModeAction(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Assigned by the static block above; it must have no initializer, which would run after that
     * block and clear it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast assumes Factory.makeJP returns an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
