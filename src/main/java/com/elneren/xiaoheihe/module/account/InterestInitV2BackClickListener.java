package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Handles the back arrow on the user page. Clicks go through the same ClickFilter gate as the
 * action button, then reset the host activity to its first page.
 */
class InterestInitV2BackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final InterestInitV2Fragment fragment;

    InterestInitV2BackClickListener(InterestInitV2Fragment interestInitV2Fragment) {
        this.fragment = interestInitV2Fragment;
    }

    /**
     * The host activity must be an InterestInitV2Activity, or this cast throws.
     */
    private static void doClick(InterestInitV2BackClickListener fragment, View view, JoinPoint joinPoint) {
        ((InterestInitV2Activity) fragment.fragment.activity).resetToFirstPage();
    }

    // Runs the click only for arguments the click filter lets through
    private static void filterClick(InterestInitV2BackClickListener fragment, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint2) {
        // Each argument accepted by ClickFilter.isClickAllowed triggers the reset. Rejected clicks
        // do nothing.
        for (Object obj : joinPoint2.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    doClick(fragment, view, joinPoint2);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                doClick(fragment, view, joinPoint2);
            }
        }
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("InterestInitV2Fragment.java", InterestInitV2BackClickListener.class);
        // Built once during class initialization, before onClick can read staticPart.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.InterestInitV2Fragment$3", "android.view.View", "v", "", "void"), 171);
    }

    static {
        initJoinPoints();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint invocation = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view);
        filterClick(this, view, invocation, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) invocation);
    }
}
