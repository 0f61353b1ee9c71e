/*
 * Handles taps on the privacy screen's confirm button by saving the fragment's privacy settings,
 * but only when ClickFilter allows the click. onClick wraps the tapped view in an AspectJ join
 * point built from the class-wide static part and hands it to onClickAround. onClickAround checks
 * the join point's arguments and calls onClickBody for an allowed View or EZTabLayout.TabItem.
 * onClickBody then calls savePrivacySettings on the fragment given to the constructor.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class ConfirmClickListener implements View.OnClickListener {
    /**
     * Join point description shared by every instance; the static initializer sets it once, before
     * any onClick can build a join point from it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MomentsPrivacyFragment fragment;

    static {
        initStaticPart();
    }

    ConfirmClickListener(MomentsPrivacyFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory;
        clickStaticPart = (factory = new org.aspectj.runtime.reflect.Factory("MomentsPrivacyFragment.java", ConfirmClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MomentsPrivacyFragment$2", "android.view.View",
                "v", "", "void"), 90);
    }

    private static final void onClickBody(ConfirmClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.savePrivacySettings();
    }

    // Runs the click body only for arguments the click filter lets through
    private static final void onClickAround(ConfirmClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are exactly those passed to makeJP in onClick, here only the clicked view,
        // so one tap runs the body at most once.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
