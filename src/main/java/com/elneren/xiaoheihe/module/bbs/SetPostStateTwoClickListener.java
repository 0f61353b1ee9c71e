/*
 * Switches the post being written to state "2" and category "14" when tapped. It hides both grade
 * widgets when both exist, refreshes the state views, then hides the remind view if present.
 * onClick wraps v in a join point, and onClickAdvice passes allowed taps to onClickBody.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SetPostStateTwoClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    SetPostStateTwoClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", SetPostStateTwoClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$24", "android.view.View", "v", "",
                "void"), 977);
    }

    private static final void onClickBody(SetPostStateTwoClickListener listener, View v, JoinPoint joinPoint) {
        listener.mActivity.mPostState = "2";
        // Among these listeners, only this one sets category "14". SubmitPostClickListener checks
        // for that value before it calls handleAnonymousSubmit.
        listener.mActivity.mPostCategory = "14";
        // Both grade views must be non-null, or neither is hidden.
        if (listener.mActivity.mGradeView != null && listener.mActivity.mGradeLabelView != null) {
            listener.mActivity.mGradeView.setVisibility(View.GONE);
            listener.mActivity.mGradeLabelView.setVisibility(View.GONE);
        }
        listener.mActivity.updatePostStateViews();
        // The remind view is null-checked separately and hidden only after the state views have
        // been refreshed.
        if (listener.mActivity.mRemindView != null) {
            listener.mActivity.mRemindView.setVisibility(View.GONE);
        }
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(SetPostStateTwoClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in getArgs, so one tap applies the state at most once.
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
