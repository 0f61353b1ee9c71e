/*
 * Flips the anonymous flag on WritePostActivity on each allowed tap and then redraws the related
 * view. onClick wraps v in a join point, and onClickAdvice runs onClickBody only when ClickFilter
 * permits the tap.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ToggleAnonymousClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    ToggleAnonymousClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", ToggleAnonymousClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$27", "android.view.View", "v", "",
                "void"), 1074);
    }

    private static final void onClickBody(ToggleAnonymousClickListener listener, View v, JoinPoint joinPoint) {
        WritePostActivity activity = listener.mActivity;
        // Two allowed taps restore the original value. SubmitPostClickListener reads this flag
        // when the category is "14".
        activity.mAnonymous = !activity.mAnonymous;
        // Called after the flip, so the view reflects the new value.
        listener.mActivity.updateAnonymousView();
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(ToggleAnonymousClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in getArgs, so each tap flips the flag at most once; an even number of flips
        // per tap cannot occur.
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
