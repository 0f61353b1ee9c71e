/*
 * Starts a payment for the highlighted recharge amount when the pay button on MyHriceActivity is
 * tapped. onClick routes through the analytics aspect with a join point and a closure over this
 * listener, the view and the join point; onPayClick holds the payment call.
 */
package com.elneren.hbwallet;

import android.view.View;

import com.elneren.hbutils.utils.TextLengthUtils;
import com.elneren.xiaoheihe.module.analytics.AnalyticsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PayClickListener implements View.OnClickListener {
    final MyHriceActivity activity;

    PayClickListener(MyHriceActivity activity) {
        this.activity = activity;
    }


    private static /* synthetic */ JoinPoint.StaticPart joinPoint = null;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyHriceActivity.java", PayClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.hbwallet.MyHriceActivity$3", "android.view.View", "v", "", "void"), 108);
    }

    /**
     * Reads the price at the activity's selectedIndex and multiplies it by 100 before passing it
     * to pay with 3, so a price of "30" is sent as "3000".
     */
    static final /* synthetic */ void onPayClick(PayClickListener payClickListener, View v, JoinPoint jp) {
        payClickListener.activity.paymentManager.pay(3,
                String.valueOf(TextLengthUtils.parseInt(payClickListener.activity.priceItems.get(payClickListener.activity.selectedIndex).getPrice()) * 100));


    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            AnalyticsAspect asp = AnalyticsAspect.aspectOf();
            PayClickClosure getDataFromServerClick = new PayClickClosure(new Object[]{this, v, jp});
            asp.aroundJoinPoint(getDataFromServerClick.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow's erased cast lets any Throwable leave onClick as it is.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
