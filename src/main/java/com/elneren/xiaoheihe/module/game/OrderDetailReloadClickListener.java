package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reloads the detail for the current order when clicked, gated by ClickFilter.
 */
class OrderDetailReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    static {
        // onClickStaticPart is built once here before any click reaches onClick.
        initJoinPoints();
    }

    OrderDetailReloadClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailReloadClickListener.class);
        com.elneren.xiaoheihe.module.game.OrderDetailReloadClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$24", "android.view.View", "v", "", "void"), 1100);
    }

    private static final void clickJoinPoint(OrderDetailReloadClickListener outerThis, View view, JoinPoint joinPoint) {
        // The progress view is shown before the load starts, so it is visible while the request
        // runs. The reload always uses the activity's current mOrderId.
        outerThis.activity.mProgressView.setVisibility(View.VISIBLE);
        outerThis.activity.loadOrderDetail(outerThis.activity.mOrderId, false, 0);
    }

    private static final void aroundClick(OrderDetailReloadClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        // Only the clicked view is in args, so each accepted click starts exactly one reload.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is wrapped as the join point argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        OrderDetailReloadClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
