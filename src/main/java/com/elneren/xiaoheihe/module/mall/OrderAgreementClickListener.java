/*
 * Opens the order's service agreement screen when clicked, if ClickFilter allows the click.
 * onClick wraps the view in a new AspectJ join point from a static part shared by all instances.
 * checkClickAspect then calls openAgreementPage for each allowed argument. The agreement title and
 * text are read from the activity's mOrder at click time, so they follow whatever order the
 * activity currently holds.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameStoreAgreementActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OrderAgreementClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;

    OrderAgreementClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Runs at class load so joinPoint is ready before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", OrderAgreementClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$6", "android.view.View", "v", "", "void"),
                615);
    }

    private static final void openAgreementPage(OrderAgreementClickListener listener, View v, JoinPoint point) {
        // The intent carries the activity context, the agreement title, the agreement body and
        // false. mOrder must be non-null here, or the getter calls throw NullPointerException.
        listener.activity.startActivity(GameStoreAgreementActivity.createIntent(listener.activity.context,listener.activity.mOrder.getAgreement_title(),listener.activity.mOrder.getService_agreement(),false));
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(OrderAgreementClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // This array holds just v, so at most one agreement screen is started per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    openAgreementPage(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    openAgreementPage(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        // Built per click with this as both executing object and target, and v as its sole
        // argument.
        JoinPoint joinPoint = Factory.makeJP(OrderAgreementClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
