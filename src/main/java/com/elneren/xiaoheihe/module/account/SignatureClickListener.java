/*
 * Opens UpdateAccountActivity for editing the signature when a click passes the click filter.
 * onClick wraps the click in an AspectJ join point made from the static part built at class load.
 * aroundClick then runs openSignatureEditor once for each allowed argument: a View, or an
 * EZTabLayout tab item whose view passes ClickFilter.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class SignatureClickListener implements View.OnClickListener {
    /**
     * Shared static part, set once when the class is initialized and only read afterwards.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    SignatureClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", SignatureClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$12", "android.view.View", "v", "", "void"), 717);
    }

    private static final void openSignatureEditor(SignatureClickListener listener, View view, JoinPoint joinPoint) {
        // Fragment.startActivity needs the fragment to be attached to a host, so this click must
        // arrive while the fragment is attached.
        MehomefragmentV2 mehomefragmentV2 = listener.fragment;
        // This is the same intent as the nickname editor with a different key. It is handed to the
        // fragment's startActivity instead of being started from mContext.
        mehomefragmentV2.startActivity(UpdateAccountActivity.newIntent(mehomefragmentV2.mContext, "prefer_signature"));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(SignatureClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openSignatureEditor(listener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openSignatureEditor(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made per click, so getArgs in aroundClick sees this click's view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
