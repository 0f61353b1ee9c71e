package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Back button of the post editor.
 */
class WritePostBackClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        // Sets sClickStaticPart once at class load, before onClick can read it.
        initStaticPart();
    }

    WritePostBackClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", WritePostBackClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$8", "android.view.View", "v", "",
                "void"), 603);
    }

    private static final void onClickBody(WritePostBackClickListener listener, View v, JoinPoint joinPoint) {
        // Delegates to onBackPressed so this button and the system back key take the same path.
        listener.mActivity.onBackPressed();
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(WritePostBackClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With several qualifying arguments the body runs once per argument. With none, the click
        // is dropped.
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
