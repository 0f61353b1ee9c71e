package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

/**
 * Opens UpdateAccountActivity with the "prefer_signature" key after the click passes ClickFilter.
 */
class SignatureClickListener implements View.OnClickListener {
    private static c.b clickJoinPoint = null;
    final MehomefragmentV2 fragment;

    SignatureClickListener(MehomefragmentV2 mehomefragmentV2) {
        this.fragment = mehomefragmentV2;
    }

    static {
        initJoinPoints();
    }

    /**
     * Runs at class init, so clickJoinPoint exists before any onClick. The signature strings are
     * literals.
     */
    private static void initJoinPoints() {
        t.c.b.c.e factory = new t.c.b.c.e("MehomefragmentV2.java", SignatureClickListener.class);
        clickJoinPoint = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$12", "android.view.View", "v", "", "void"), 717);
    }

    private static final void openSignatureEditor(SignatureClickListener listener, View view, c joinPoint) {
        MehomefragmentV2 mehomefragmentV2 = listener.fragment;
        // This is the same intent as the nickname editor with a different key. It is handed to the
        // fragment's M4 instead of being started from mContext.
        mehomefragmentV2.M4(UpdateAccountActivity.newIntent(mehomefragmentV2.mContext, "prefer_signature"));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void aroundClick(SignatureClickListener listener, View view, c joinPoint, ClickAspect clickAspect, org.aspectj.lang.e proceedingJoinPoint) {
        // The action runs once for each matching View or TabItem. If nothing matches, the click is
        // dropped.
        for (Object obj : proceedingJoinPoint.i()) {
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
        c joinPoint = t.c.b.c.e.F(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
