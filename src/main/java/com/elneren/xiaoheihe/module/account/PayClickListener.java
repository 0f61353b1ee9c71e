/*
 * Starts payment for the selected recharge amount when the pay button is tapped. As with the other
 * listeners, onClick passes a join point for v to the advice, which runs the body only when
 * ClickFilter accepts the view. The body reads the selected item from the activity's shared list
 * and index, scales its price by 100, and hands the result to PaymentManager.startPay.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PayClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyHriceActivity activity;

    PayClickListener(MyHriceActivity target) {
        this.activity = target;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static final void
    ajc$pointcut$$onClick$b95(PayClickListener outerThis, View v, JoinPoint joinPoint) {
        // Needs a non-empty priceItems with selectedPriceIndex inside it. Example: price "30" → 30
        // → 3000 → "3000". requestAliOrder and requestWeixinOrder divide by 100 again.
        String priceFen = String.valueOf(NumberUtils.parseInt(outerThis.activity.priceItems.get(outerThis.activity.selectedPriceIndex).getPrice()) * 100);
        outerThis.activity.paymentManager.startPay(3, priceFen);
    }

    private static void ajc$preClinit() {
        // Runs once per class load, from the static block above.
        Factory factory = new Factory("MyHriceActivity.java", PayClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyHriceActivity$3", "android.view.View", "v", "", "void"), 129);
    }

    // Runs the click body only when the click filter lets the clicked view through.
    private static final void onClick_aroundBody1$advice(PayClickListener thiz, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        // Only v is in the argument array, so the payment starts at most once per accepted click.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            }
        }
    }

}
