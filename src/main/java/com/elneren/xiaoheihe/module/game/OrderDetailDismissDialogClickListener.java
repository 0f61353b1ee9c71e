package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the captured dialog when clicked. The dialog is fixed at construction and may be null.
 */
class OrderDetailDismissDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;
    final ContentDialog dialog;


    static {
        // This sets onClickStaticPart once so that onClick can build join points from it.
        initJoinPoints();
    }

    OrderDetailDismissDialogClickListener(GameStoreOrderDetailActivity activity, ContentDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailDismissDialogClickListener.class);
        com.elneren.xiaoheihe.module.game.OrderDetailDismissDialogClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$48", "android.view.View", "v", "", "void"), 2020);
    }

    private static final void dismissDialog(OrderDetailDismissDialogClickListener outerThis, View view, JoinPoint joinPoint) {
        // The dialog may be null or already closed. The check turns repeated or late clicks into
        // no-ops instead of a second dismiss.
        if (outerThis.dialog != null && outerThis.dialog.isShowing()) {
            outerThis.dialog.dismiss();
        }
    }

    private static final void aroundClick(OrderDetailDismissDialogClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on dismissDialog*/
        Object[] args = pjp.getArgs();

        // args holds only the clicked view, so dismissal is attempted at most once per click and
        // only when ClickFilter allows it.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    dismissDialog(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    dismissDialog(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point argument that the filter checks.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        OrderDetailDismissDialogClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
