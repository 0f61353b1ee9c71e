/*
 * Shows the coupon guide page in a web dialog when the coupon guide entry is clicked, after a
 * click filter approves the click. onClick builds a join point from the static part that the class
 * initializer creates. aroundOnClick checks each argument with ClickFilter, and runOnClick formats
 * the guide URL from the coupon's primary id and opens it in the owner's context. clickJoinPoint
 * must be ready before any click, which the static block provides.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallCouponGuideObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CouponGuideClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MallCouponGuideObj couponGuide;
    final GameStorePurchaseDialogFragment owner;

    CouponGuideClickListener(GameStorePurchaseDialogFragment owner, MallCouponGuideObj couponGuide) {
        this.owner = owner;
        this.couponGuide = couponGuide;
    }

    @Override
    public void onClick(View view) {
        // The join point carries the clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", CouponGuideClickListener.class);
        // Registers onClick as a method-execution signature; the strings and number are handed to
        // the factory unchanged.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$9", "android.view.View", "v", "", "void"), 509);
    }

    private static final void runOnClick(CouponGuideClickListener listener, View view, JoinPoint joinPoint) {
        // The coupon's primary id is put into the COUPON_GUIDE_URL template by String.format; the
        // null arguments and the three boolean flags are passed as they stand.
        UrlUtils.instance.showDialog(listener.owner.context, null, UrlUtils.buildWebDialogIntent(String.format(UrlConstants.COUPON_GUIDE_URL, listener.couponGuide.getPrimary_id()), null, true, false, true), null);
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(CouponGuideClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Since only the clicked view is in the arguments, the dialog opens at most once per
        // click; a null view opens nothing.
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
        // Assigns clickJoinPoint at class load, ahead of the first click.
        initJoinPoints();
    }
}
