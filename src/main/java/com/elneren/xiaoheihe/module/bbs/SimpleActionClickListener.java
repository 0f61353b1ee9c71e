/*
 * Closes the activity's comment editor when a click on the view passes ClickFilter. A click is
 * wrapped in an AspectJ join point, built from a static part created at class load, and handed to
 * the advice, which runs the body once for an allowed view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SimpleActionClickListener implements View.OnClickListener {
    final PostActivity activity;

    SimpleActionClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", SimpleActionClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$27",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2259);
    }

    private static final void triggerDefaultAction(SimpleActionClickListener guard, View v, JoinPoint joinPoint) {
        // Neither v nor joinPoint is read here; the effect depends only on the activity.
        guard.activity.closeCommentEditor();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(SimpleActionClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // A null v fails both instanceof checks, so the editor stays open.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    triggerDefaultAction(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    triggerDefaultAction(guard, v, proceedingPoint);
            }
        }
    }

    /**
     * Set in the static block above; static initialization runs in source order, so an initializer
     * here would overwrite it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast needs the Factory.makeJP result to also implement ProceedingJoinPoint.
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
