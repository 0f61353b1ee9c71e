package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Calls onBackPressed on what the fragment's getActivity() returns, after the click passes ClickFilter.
 */
class MehomeBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MeHomeFragment fragment;

    MehomeBackClickListener(MeHomeFragment mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    /**
     * Runs at class init, so clickJoinPoint is ready before any onClick. The strings are fixed
     * text.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MehomeBackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$4", "android.view.View", "v", "", "void"), 291);
    }

    private static final void goBack(MehomeBackClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.getActivity().onBackPressed();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(MehomeBackClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The action runs once for each matching item. A click with no matching item does nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    goBack(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                goBack(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
