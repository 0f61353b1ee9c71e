/*
 * Copies a fixed price into an input field when a click passes ClickFilter.isClickAllowed. The
 * price and field are captured at construction. onClick wraps the view in a join point,
 * aroundClick checks it, and fillPrice writes the number and moves the cursor.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FillPriceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    /**
     * Captured once when the listener is created, so later price changes in the activity do not
     * reach this listener.
     */
    final long price;
    final EditText input;

    static {
        initJoinPoints();
    }

    FillPriceClickListener(GameStoreOrderDetailActivity activity, long price, EditText input) {
        this.activity = activity;
        this.price = price;
        this.input = input;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", FillPriceClickListener.class);
        com.elneren.xiaoheihe.module.game.FillPriceClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$45", "android.view.View", "v", "", "void"), 1982);
    }

    private static final void fillPrice(FillPriceClickListener outerThis, View view, JoinPoint joinPoint) {
        // Written as plain decimal digits, e.g. 1500 becomes "1500", and a negative value keeps
        // its minus sign.
        String price = String.valueOf(outerThis.price);
        outerThis.input.setText(price);
        // Placing the selection at the end of the new text leaves the cursor after the last digit,
        // so further typing appends.
        outerThis.input.setSelection(outerThis.input.getText().length());
    }

    private static final void aroundClick(FillPriceClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on fillPrice*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            if (_arg instanceof View) {
                // Any existing text in the field is replaced only when the click is allowed.
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    fillPrice(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    fillPrice(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        FillPriceClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
