package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Forwards the click to the fragment's handleActionClick once it passes ClickFilter. The behaviour
 * itself lives in the fragment.
 */
class MehomeActionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    MehomeActionClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    /**
     * Runs at class init, so clickJoinPoint exists before any onClick. The strings are fixed text.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MehomeActionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$17", "android.view.View", "v", "", "void"), 868);
    }

    private static final void runAction(MehomeActionClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.handleActionClick();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(MehomeActionClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The action runs once for each matching item. A click with no matching item does nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    runAction(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                runAction(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
