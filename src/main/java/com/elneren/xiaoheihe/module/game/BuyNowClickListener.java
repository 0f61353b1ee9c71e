/*
 * Starts a buy-now flow for one product when its button is clicked, with a click filter deciding
 * whether the click proceeds. onClick wraps the click in a join point made from the static part
 * set up at class load. aroundOnClick tests each argument with ClickFilter, and runOnClick hands
 * the product details and the owner's purchaseSource to CartButtonHelper.buyNow. The
 * BuyNowCallback it passes refreshes any cart parent and closes the dialog on confirmation.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BuyNowClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and assigned once by the static block.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final String productId;
    final String productType;
    final String extraInfo;
    final GameStorePurchaseDialogFragment owner;

    BuyNowClickListener(GameStorePurchaseDialogFragment owner, String productId, String productType, String extraInfo) {
        this.owner = owner;
        this.productId = productId;
        this.productType = productType;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is packed as the only argument of the join point.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", BuyNowClickListener.class);
        // Describes onClick as a method-execution join point; the signature strings and number are
        // passed through as they stand.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$11", "android.view.View", "v", "", "void"), 927);
    }

    private static final void runOnClick(BuyNowClickListener listener, View view, JoinPoint joinPoint) {
        // The owner's dialog hosts the flow, and the callback keeps this listener so it can check
        // and close the owner afterwards.
        CartButtonHelper.instance.buyNow(listener.owner.getDialog(), listener.productId, listener.productType, listener.extraInfo, listener.owner.purchaseSource, new BuyNowCallback(listener));
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(BuyNowClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments contain just the clicked view, so buyNow runs at most once per click, and
        // a null view runs nothing.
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
        // Sets clickJoinPoint as the class loads, before onClick can use it.
        initJoinPoints();
    }
}
