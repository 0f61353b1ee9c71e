/*
 * Applies the coin amount typed into a dialog to the activity once a click passes
 * ClickFilter.isClickAllowed. onClick builds a join point around the view, and aroundClick routes
 * approved clicks to confirmInput. confirmInput writes mCoinAmount, closes the dialog, and then
 * calls the activity's coin, price and order refresh methods in that order.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmInputClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    /**
     * Field through which the amount is read at click time, not when the listener is created.
     */
    final EditText input;
    final ContentDialog dialog;

    static {
        initJoinPoints();
    }

    ConfirmInputClickListener(GameStoreOrderDetailActivity activity, EditText input, ContentDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", ConfirmInputClickListener.class);
        com.elneren.xiaoheihe.module.game.ConfirmInputClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$46", "android.view.View", "v", "", "void"), 1990);
    }

    private static final void confirmInput(ConfirmInputClickListener outerThis, View view, JoinPoint joinPoint) {
        // Empty text clears the amount to null instead of storing an empty string.
        if (!StringUtils.isEmpty(outerThis.input.getText().toString())) {
            outerThis.activity.mCoinAmount = outerThis.input.getText().toString();
            // force the last digit to 0
            if (!outerThis.activity.mCoinAmount.endsWith("0")) {
                StringBuilder noCoinString = new StringBuilder(outerThis.activity.mCoinAmount);
                noCoinString.replace(outerThis.activity.mCoinAmount.length() - 1, outerThis.activity.mCoinAmount.length(), "0");
                outerThis.activity.mCoinAmount = noCoinString.toString();
            }
        } else {
            outerThis.activity.mCoinAmount = null;
        }
        // The dialog is closed before the refreshes, and mCoinAmount is already assigned, so each
        // refresh call runs with the new value or null in place.
        outerThis.dialog.dismiss();
        outerThis.activity.updateCoinView();
        outerThis.activity.updatePrice();
        outerThis.activity.refreshOrderInfo();
    }

    private static final void aroundClick(ConfirmInputClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on confirmInput*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            if (_arg instanceof View) {
                // confirmInput runs once per approved argument; with the single view argument
                // here, that means at most once per click.
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    confirmInput(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    confirmInput(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ConfirmInputClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
