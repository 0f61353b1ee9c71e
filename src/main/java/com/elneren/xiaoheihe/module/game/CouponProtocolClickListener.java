/*
 * Opens the coupon center protocol for the current order when the bound view is clicked. The
 * protocol value is read from the activity's order data and handed to LinkRouter.openProtocol
 * together with the activity context. Every click is wrapped in an AspectJ join point carrying the
 * clicked view, built from a static part created once at class load. The click runs only when
 * ClickFilter.isClickAllowed accepts that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CouponProtocolClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;

    CouponProtocolClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Assigned by the static block below, which runs after this null initializer during class
     * initialisation, before any click can reach onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CouponProtocolClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$18", "android.view.View", "v", "", "void"),
                1001);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // activity.mOrderData must be set by click time. A null value throws NullPointerException
        // here, before LinkRouter is reached.
        LinkRouter.openProtocol(activity.mContext, activity.mOrderData.getCoupon_center_protocol());
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // The only argument is v, so an allowed click opens the protocol once, and a null v does
        // nothing.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // clickAspect is fetched but not passed on. Filtering depends only on ClickFilter.
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
