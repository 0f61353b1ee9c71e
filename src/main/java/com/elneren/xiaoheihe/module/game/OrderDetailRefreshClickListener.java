package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Asks the activity to refresh its data when clicked.
 */
class OrderDetailRefreshClickListener implements View.OnClickListener {

    static {
        // Runs once when the class loads, so clickJoinPoint is set before the first onClick.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    OrderDetailRefreshClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailRefreshClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$27", "android.view.View", "v", "", "void"), 1175);
    }

    private static final void onRefresh(final OrderDetailRefreshClickListener outerClass_this, View view, JoinPoint joinPoint) {
        // This listener keeps no state of its own. What gets refreshed is decided by the
        // activity's refreshData.
        outerClass_this.activity.refreshData();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final OrderDetailRefreshClickListener outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onRefresh runs once for each argument that passes the filter. A click the filter rejects
        // triggers no refresh.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    OrderDetailRefreshClickListener.onRefresh(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    OrderDetailRefreshClickListener.onRefresh(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All work goes through runWithClickCheck, so every click is filtered before refreshing.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        OrderDetailRefreshClickListener.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
