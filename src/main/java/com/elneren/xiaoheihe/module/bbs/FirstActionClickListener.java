/*
 * Shows the activity's charge dialog when a click on the view passes ClickFilter. onClick creates
 * an AspectJ join point from a static part built once at class load, then calls the advice, which
 * tests the clicked view and runs the body for it.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FirstActionClickListener implements View.OnClickListener {
    /**
     * Activity that owns the dialog; fixed when the listener is built.
     */
    final PostActivity activity;

    FirstActionClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", FirstActionClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$29",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2327);
    }

    private static final void openChargeDialog(FirstActionClickListener guard, View v, JoinPoint joinPoint) {
        guard.activity.showChargeDialog();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(FirstActionClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // The array holds just v: an allowed view shows the dialog once, and a rejected or null v
        // shows nothing.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    openChargeDialog(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    openChargeDialog(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Filled in by the static block above; an initializer on this line would run later and replace
     * that value.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Casting works only while Factory.makeJP returns an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
