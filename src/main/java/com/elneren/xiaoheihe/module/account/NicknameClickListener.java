/*
 * Opens UpdateAccountActivity for editing the nickname when a click on the fragment's view passes
 * the click filter. onClick wraps the click in an AspectJ join point built from the static part
 * prepared at class load. aroundClick checks each argument with ClickFilter, and
 * openNicknameEditor starts the activity with the "prefer_nickname" key.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class NicknameClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance; onClick only reads it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    NicknameClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", NicknameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$11", "android.view.View", "v", "", "void"), 696);
    }

    private static final void openNicknameEditor(NicknameClickListener listener, View view, JoinPoint joinPoint) {
        // The activity is started through the fragment's mContext, whereas SignatureClickListener
        // starts its intent through the fragment itself.
        listener.fragment.mContext.startActivity(UpdateAccountActivity.newIntent(listener.fragment.mContext, "prefer_nickname"));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(NicknameClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The join point made in onClick has the clicked view as its only argument, so the editor
        // opens at most once per click.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openNicknameEditor(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openNicknameEditor(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
