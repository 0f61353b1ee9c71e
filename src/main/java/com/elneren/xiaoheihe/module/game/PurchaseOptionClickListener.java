/*
 * Applies a purchase option when the user taps one value of a purchase parameter, after a click
 * filter accepts the click. onClick builds a join point from the static part set up at class load,
 * and aroundOnClick checks each argument with ClickFilter. runOnClick records the choice on the
 * owner and then redraws the selection, price and buttons. A value at position 0 also switches the
 * buy type first. Tapping a value that is already checked changes nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GamePurchaseParamObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseParamValueObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PurchaseOptionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GamePurchaseParamValueObj valueObj;
    /**
     * Only position 0 leads to a buy-type update; every other position just reselects and
     * reprices.
     */
    final int position;
    final GamePurchaseParamObj paramObj;
    final GameStorePurchaseDialogFragment owner;

    PurchaseOptionClickListener(GameStorePurchaseDialogFragment owner, GamePurchaseParamValueObj valueObj, int position, GamePurchaseParamObj paramObj) {
        this.owner = owner;
        this.valueObj = valueObj;
        this.position = position;
        this.paramObj = paramObj;
    }

    @Override
    public void onClick(View view) {
        // The join point's single argument is the clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", PurchaseOptionClickListener.class);
        // Registers onClick as a method-execution signature; its strings and number are passed to
        // the factory unchanged.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$10", "android.view.View", "v", "", "void"), 784);
    }

    private static final void runOnClick(PurchaseOptionClickListener listener, View view, JoinPoint joinPoint) {
        GamePurchaseParamValueObj valueObj = listener.valueObj;
        // Re-tapping the current choice returns here, so no redraw or repricing runs.
        if (valueObj.isChecked()) {
            return;
        }
        // For example, tapping an unchecked value at position 0 runs five owner calls, including
        // updateBuyType; at position 2 it runs four, without it.
        if (listener.position == 0) {
            listener.owner.selectOption(listener.paramObj, valueObj);
            listener.owner.refreshSelection();
            // The buy type is looked up for paramObj after selectOption, then applied with the
            // fixed argument 1, before the price and buttons are redrawn.
            listener.owner.updateBuyType(listener.owner.findBuyTypeInfo(listener.paramObj).getBuy_type(), 1);
            listener.owner.updatePriceView();
            listener.owner.updateButtons();
        } else {
            // The choice is stored first because refreshSelection, updatePriceView and
            // updateButtons take no arguments and must read it from the owner; calling them
            // earlier would show the old choice.
            listener.owner.selectOption(listener.paramObj, valueObj);
            listener.owner.refreshSelection();
            listener.owner.updatePriceView();
            listener.owner.updateButtons();
        }
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(PurchaseOptionClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments hold only the clicked view, so the option is applied at most once per tap;
        // a null view applies nothing.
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
        // Class loading fills clickJoinPoint before any tap.
        initJoinPoints();
    }
}
