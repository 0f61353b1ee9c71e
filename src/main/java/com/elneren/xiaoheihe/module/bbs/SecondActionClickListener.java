/*
 * Refreshes the activity's current page when a click passes ClickFilter. onClick builds an AspectJ
 * join point from a static part prepared once at class load and passes it to the advice, which
 * checks the clicked view and then calls the body.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SecondActionClickListener implements View.OnClickListener {
    /**
     * Activity whose page is refreshed; set once in the constructor.
     */
    final PostActivity activity;

    SecondActionClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", SecondActionClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$30",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2334);
    }

    private static final void refreshPage(SecondActionClickListener guard, View v, JoinPoint joinPoint) {
        guard.activity.refreshCurrentPage();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(SecondActionClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // The argument array holds just v, so one allowed click gives one refresh and a null v
        // gives none.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    refreshPage(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    refreshPage(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Assigned by the static block above; adding an initializer would reset it, because field
     * initializers and static blocks run in source order.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Works only while Factory.makeJP returns an object that also implements
        // ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
