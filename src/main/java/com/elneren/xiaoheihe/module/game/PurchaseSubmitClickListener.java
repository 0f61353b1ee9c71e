/*
 * Submits a purchase when the pay button is clicked, after a click filter accepts the click. The
 * product, coupon choice, balance use, pay type, price and extra info are captured when the
 * listener is built. onClick builds a join point from the static part set up at class load,
 * aroundOnClick checks each argument with ClickFilter, and runOnClick hands the captured values to
 * the owner's submitPurchase. clickJoinPoint must exist before any click, which the static block
 * provides.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PurchaseSubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * All order fields are fixed when the listener is built; to submit different values, a new
     * listener has to be attached.
     */
    final String productId;
    final boolean useCoupon;
    final String couponId;
    final boolean useBalance;
    final String payType;
    final String price;
    final String extraInfo;
    final GameStorePurchaseDialogFragment owner;

    PurchaseSubmitClickListener(GameStorePurchaseDialogFragment owner, String productId, boolean useCoupon, String couponId, boolean useBalance, String payType, String price, String extraInfo) {
        this.owner = owner;
        this.productId = productId;
        this.useCoupon = useCoupon;
        this.couponId = couponId;
        this.useBalance = useBalance;
        this.payType = payType;
        this.price = price;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View view) {
        // The join point wraps the clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", PurchaseSubmitClickListener.class);
        // Records onClick as a method-execution signature; the strings and number are passed to
        // the factory as they stand.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$14", "android.view.View", "v", "", "void"), 987);
    }

    private static final void runOnClick(PurchaseSubmitClickListener listener, View view, JoinPoint joinPoint) {
        // The argument order must match submitPurchase: product id, coupon flag, coupon id,
        // balance flag, pay type, price, extra info.
        listener.owner.submitPurchase(listener.productId, listener.useCoupon, listener.couponId, listener.useBalance, listener.payType, listener.price, listener.extraInfo);
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(PurchaseSubmitClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A single view argument means at most one submission per click, and a null view submits
        // nothing.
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
        // Class loading assigns clickJoinPoint before the first click.
        initJoinPoints();
    }
}
