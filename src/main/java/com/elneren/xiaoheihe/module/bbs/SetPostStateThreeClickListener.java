/*
 * Switches the post being written to state "3" and category "24" when tapped. If both grade
 * widgets exist, it hides them, then refreshes the state views. onClick wraps v in a join point,
 * and onClickAdvice runs onClickBody only for taps that ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SetPostStateThreeClickListener implements View.OnClickListener{

    /**
     * Built once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    SetPostStateThreeClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", SetPostStateThreeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$26", "android.view.View", "v", "",
                "void"), 1008);
    }

    private static final void onClickBody(SetPostStateThreeClickListener listener, View v, JoinPoint joinPoint) {
        // State "3" and category "24" are always set together.
        listener.mActivity.mPostState = "3";
        listener.mActivity.mPostCategory = "24";
        // If either grade view is null, neither is hidden; the state change still goes ahead.
        if (listener.mActivity.mGradeView != null && listener.mActivity.mGradeLabelView != null) {
            listener.mActivity.mGradeView.setVisibility(View.GONE);
            listener.mActivity.mGradeLabelView.setVisibility(View.GONE);
        }
        // Runs whether or not the grade views existed. Unlike state "1", this state loads no grade
        // info.
        listener.mActivity.updatePostStateViews();
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(SetPostStateThreeClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds just v, so the body runs at most once per tap.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
