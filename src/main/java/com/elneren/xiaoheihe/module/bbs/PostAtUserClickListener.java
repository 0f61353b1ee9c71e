package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that opens AddAtUserActivity and expects a result back.
 */
class PostAtUserClickListener implements View.OnClickListener {
    final PostActivity activity;

    PostAtUserClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", PostAtUserClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$31",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2343);
    }

    private static final void openAddAtUser(PostAtUserClickListener guard, View v, JoinPoint joinPoint) {
        // Request code 0 is what the activity's result handling sees, so it should stay distinct
        // from the activity's other request codes. The intent carries both the post's userId and
        // the logged-in user's id.
        guard.activity.startActivityForResult(
                AddAtUserActivity.createIntent(
                        guard.activity.userId,
                        UserUtils.getUserId()),
                0);
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(PostAtUserClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // Each View or TabItem argument that passes the filter starts the activity once, so two
        // passing arguments would start it twice.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) openAddAtUser(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) openAddAtUser(guard, v, proceedingPoint);
            }
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        // All clicks go through the filtering advice before the activity is started.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
