/*
 * Makes a tapped grid item the selected recharge amount: it stores its bound position as the
 * activity's selectedIndex, rewrites the pay button text with that item's price and redraws the
 * grid. As with the other click listeners, onClick only builds a join point and a closure over
 * this listener, the view and the join point for the analytics aspect's around advice.
 */
package com.elneren.hbwallet;

import android.view.View;

import com.elneren.xiaoheihe.module.analytics.AnalyticsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PriceItemClickListener implements View.OnClickListener {
    final com.elneren.hbwallet.PriceAdapter adapter;

    /**
     * Adapter position at the time the item was bound, used as the new selectedIndex.
     */
    final int position;

    PriceItemClickListener(PriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    private static /* synthetic */ JoinPoint.StaticPart joinPoint = null;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyHriceActivity.java", PriceItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.hbwallet.MyHriceActivity$4$1", "android.view.View", "v", "", "void"), 146);
    }

    static final /* synthetic */ void onPriceSelected(PriceItemClickListener priceItemClickListener, View v, JoinPoint jp) {
        priceItemClickListener.adapter.activity.selectedIndex = priceItemClickListener.position;
        // Built the same way as in showPriceItems: "支付", the price, then the unit string.
        priceItemClickListener.adapter.activity.binding.tvPay.setText("支付" + priceItemClickListener.adapter.activity.priceItems.get(priceItemClickListener.adapter.activity.selectedIndex).getPrice() + priceItemClickListener.adapter.activity.mContext.getString(R.string.price_unit));
        // Rebinds every item so the previously selected one loses its check icon and border.
        priceItemClickListener.adapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            AnalyticsAspect asp = AnalyticsAspect.aspectOf();
            PriceItemClickClosure getDataFromServerClick = new PriceItemClickClosure(new Object[]{this, v, jp});
            asp.aroundJoinPoint(getDataFromServerClick.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow's erased cast passes checked throwables out of onClick without wrapping
            // them.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
