/*
 * Switches the post being written to state "1" and category "3" when tapped. onClick wraps v in a
 * join point, and onClickAdvice passes allowed taps to onClickBody. That body writes both fields
 * on WritePostActivity and shows the grade widgets with the grade set to 5. It then refreshes the
 * state views and loads grade info if it is not yet loaded.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SetPostStateOneClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    SetPostStateOneClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", SetPostStateOneClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$25", "android.view.View", "v", "",
                "void"), 992);
    }

    private static final void onClickBody(SetPostStateOneClickListener listener, View v, JoinPoint joinPoint) {
        // State and category always change as a pair here: state "1" goes with category "3". Both
        // are set before updatePostStateViews runs.
        listener.mActivity.mPostState = "1";
        listener.mActivity.mPostCategory = "3";
        if (listener.mActivity.mGradeView != null && listener.mActivity.mGradeLabelView != null) {
            // Both grade views must exist, or neither is shown and the grade is
            // not reset.
            listener.mActivity.mGradeView.setVisibility(View.VISIBLE);
            listener.mActivity.mGradeLabelView.setVisibility(View.VISIBLE);
            // Every tap resets the grade to 5, replacing any grade chosen earlier.
            listener.mActivity.mGradeView.setGrade(5);
        }
        listener.mActivity.updatePostStateViews();
        // The mGradeInfoLoaded check means repeated taps call loadGradeInfo only while that flag
        // is still false.
        if (!listener.mActivity.mGradeInfoLoaded) {
            listener.mActivity.loadGradeInfo();
        }
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(SetPostStateOneClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in getArgs, so one tap applies the state once at most.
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
