package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the purchase dialog when its view is tapped.
 */
class PurchaseDialogDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GameStorePurchaseDialogFragment owner;

    PurchaseDialogDismissClickListener(GameStorePurchaseDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // This listener is this and target of the join point, and the clicked view is its single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", PurchaseDialogDismissClickListener.class);
        // Metadata for the join point only. aroundOnClick reads the arguments, not this signature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$1", "android.view.View", "v", "", "void"), 176);
    }

    private static final void runOnClick(PurchaseDialogDismissClickListener listener, View view, JoinPoint joinPoint) {
        listener.owner.dismissDialog();
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(PurchaseDialogDismissClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Even dismissing goes through ClickFilter, so a tap the filter rejects leaves the dialog
        // open.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    runOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                runOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Runs once at class load, so clickJoinPoint is set before onClick.
        initJoinPoints();
    }
}
