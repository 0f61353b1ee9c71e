package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the service agreement built from the activity's rechargeInfo. AgreementDetailClickListener
 * does the same from agreementInfo.
 */
class OrderDetailAgreementClickListener implements View.OnClickListener {

    static {
        // Runs once when the class loads, so clickJoinPoint is set before the first onClick.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    OrderDetailAgreementClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailAgreementClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$7", "android.view.View", "v", "", "void"), 529);
    }

    private static final void openAgreement(final OrderDetailAgreementClickListener outerClass_this, View view, JoinPoint joinPoint) {
        // rechargeInfo is read at click time, so it must be non-null by then. Title and body
        // always reflect its latest value.
        outerClass_this.activity.startActivity(GameStoreAgreementActivity.createIntent(outerClass_this.activity.context, outerClass_this.activity.rechargeInfo.getAgreement_title(), outerClass_this.activity.rechargeInfo.getService_agreement(), false));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final OrderDetailAgreementClickListener outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // openAgreement runs once for each argument that passes the filter. A rejected click
        // starts nothing.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    OrderDetailAgreementClickListener.openAgreement(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    OrderDetailAgreementClickListener.openAgreement(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All work goes through runWithClickCheck, so the filter applies before the activity
        // starts.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        OrderDetailAgreementClickListener.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
