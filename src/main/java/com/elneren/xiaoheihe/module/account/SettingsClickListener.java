/*
 * Opens settings through ResourceUtils when a click passes the click filter. onClick builds an
 * AspectJ join point for the click from a static part prepared when the class loads and passes it
 * to aroundClick. aroundClick runs performAction for each argument ClickFilter allows, and
 * performAction needs only the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class SettingsClickListener implements View.OnClickListener {
    /**
     * Static part describing the onClick execution. It is created once in the static initializer,
     * so each click builds only the per-call join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    SettingsClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", SettingsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$3", "android.view.View", "v", "", "void"), 277);
    }

    private static final void performAction(SettingsClickListener listener, View view, JoinPoint joinPoint) {
        ResourceUtils.openSettings(listener.fragment.mContext);
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(SettingsClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performAction(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performAction(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, with the clicked view as
        // its only argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
