/*
 * Starts an add-to-cart request for one product when its button is clicked, with a click filter
 * deciding whether the click goes through. onClick builds a join point from the static part that
 * the class initializer prepares. aroundOnClick checks each join-point argument with ClickFilter,
 * and runOnClick asks CartButtonHelper to add the item with an AddToCartCallback that reports back
 * to the owner. The static block must have filled clickJoinPoint before any click arrives.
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

class AddToCartClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every listener instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final String productId;
    final String productType;
    final String extraInfo;
    final GameStorePurchaseDialogFragment owner;

    AddToCartClickListener(GameStorePurchaseDialogFragment owner, String productId, String productType, String extraInfo) {
        this.owner = owner;
        this.productId = productId;
        this.productType = productType;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", AddToCartClickListener.class);
        // Describes onClick as a method-execution join point; the signature strings and trailing
        // number are passed to the factory as they stand.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$12", "android.view.View", "v", "", "void"), 946);
    }

    private static final void runOnClick(AddToCartClickListener listener, View view, JoinPoint joinPoint) {
        // The owner's dialog hosts the request, and the fixed string "1" is passed beside the
        // product id; the callback holds this listener so it can reach the owner when the reply
        // comes.
        CartButtonHelper.instance.addToCart(listener.owner.getDialog(), listener.productId, "1", listener.productType, listener.extraInfo, new AddToCartCallback(listener));
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(AddToCartClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With only the clicked view in the arguments, the body runs at most once per click; a
        // null view matches neither branch, so the click is dropped.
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
        // Fills clickJoinPoint before onClick can read it.
        initJoinPoints();
    }
}
