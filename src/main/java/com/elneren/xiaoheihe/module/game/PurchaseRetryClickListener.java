/*
 * Sends a purchase request again when the retry button is clicked, after a click filter accepts
 * the click. The order details (product, coupon choice, balance use, pay type, price and extra
 * info) are captured when the listener is built. onClick wraps the click in a join point from the
 * static part prepared at class load, aroundOnClick vets each argument with ClickFilter, and
 * runOnClick passes the captured values to the owner's submitPurchase. The static block has to set
 * clickJoinPoint before any click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PurchaseRetryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * These fields are fixed at construction, so a retry repeats the exact order captured then,
     * even if the dialog has changed since.
     */
    final String productId;
    final boolean useCoupon;
    final String couponId;
    final boolean useBalance;
    final String payType;
    final String price;
    final String extraInfo;
    final GameStorePurchaseDialogFragment owner;

    PurchaseRetryClickListener(GameStorePurchaseDialogFragment owner, String productId, boolean useCoupon, String couponId, boolean useBalance, String payType, String price, String extraInfo) {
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
        // The clicked view is the only argument placed in the join point.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", PurchaseRetryClickListener.class);
        // Describes onClick as a method-execution join point; the signature strings and number are
        // passed through unchanged.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$17", "android.view.View", "v", "", "void"), 1013);
    }

    private static final void runOnClick(PurchaseRetryClickListener listener, View view, JoinPoint joinPoint) {
        // Makes the same submitPurchase call as PurchaseSubmitClickListener, in the same argument
        // order, with this listener's captured values.
        listener.owner.submitPurchase(listener.productId, listener.useCoupon, listener.couponId, listener.useBalance, listener.payType, listener.price, listener.extraInfo);
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(PurchaseRetryClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is present, so one click submits at most once; a null view submits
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
        // Sets clickJoinPoint as the class loads.
        initJoinPoints();
    }
}
