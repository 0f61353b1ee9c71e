/*
 * Hides the remind view of WritePostActivity when tapped and then has the activity update its
 * remind layout. As in the sibling listeners, onClick wraps v in a join point, and onClickAdvice
 * forwards to onClickBody only when ClickFilter permits the tap.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class HideRemindClickListener implements View.OnClickListener{

    /**
     * Made once by initStaticPart when the class loads and shared by all instances.
     */
    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    HideRemindClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", HideRemindClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$21", "android.view.View", "v", "",
                "void"), 835);
    }

    /**
     * mRemindView is used with no null check here, so the activity must have created it before
     * this listener can be tapped.
     */
    private static final void onClickBody(HideRemindClickListener listener, View v, JoinPoint joinPoint) {
        // GONE, so the remind view gives up its layout space rather than only turning
        // invisible.
        listener.mActivity.mRemindView.setVisibility(View.GONE);
        // Called after the visibility change, so updateRemindLayout runs with the view already
        // GONE.
        listener.mActivity.updateRemindLayout();
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(HideRemindClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only v, so the body runs at most once per tap.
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
