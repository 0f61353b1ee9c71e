/*
 * Starts the coupon list screen so the user can choose a coupon for the current game order. It
 * passes along the coupon and key already chosen. The activity's mSelectedCoupon, mSelectedCdkey,
 * mOrderId and mContext are read at click time. The result returns to the activity through
 * startActivityForResult. Clicks are wrapped in an AspectJ join point from a static part built at
 * class load. performFilteredClick lets the launch happen only when ClickFilter.isClickAllowed
 * accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallCouponObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallCouponListActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CouponSelectClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;

    CouponSelectClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Built in the static block below. That block follows this null initializer, so the built
     * value is the one that remains.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CouponSelectClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$17", "android.view.View", "v", "", "void"),
                983);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // 选中的优惠券列表
        ArrayList<MallCouponObj> selectedCoupons = null;
        // With no coupon selected, selectedCoupons stays null rather than an empty list. With one
        // selected, it is a new list holding just that coupon.
        if (activity.mSelectedCoupon != null) {
            selectedCoupons = new ArrayList<MallCouponObj>();
            selectedCoupons.add(activity.mSelectedCoupon);
        }
        // For example, with coupon C selected and no key chosen, the call passes a list [C] and a
        // null key.
        String usedCdKey = (activity.mSelectedCdkey != null ? activity.mSelectedCdkey.getKey() : null);
        // The screen's result comes back to the activity's onActivityResult with request code 5,
        // so the activity must match on that same value.
        activity.startActivityForResult(MallCouponListActivity.createIntent(activity.mContext, "from_purchase", "game",
                        activity.mOrderId, selectedCoupons, usedCdKey),
                5
        );
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Only v is in getArgs, so an accepted click launches the screen once, and a null v
        // launches nothing.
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
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
