/*
 * Handles the confirm action of RollCouponListActivity. It returns the coupons chosen so far as
 * RESULT_OK, adds a use_pwd flag once a coupon list result has loaded, and closes the activity.
 * onClick does not do this itself: it builds a join point and a closure over this listener, the
 * view and the join point, and hands them to the analytics aspect's around advice.
 */
package com.elneren.hbwallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.module.analytics.AnalyticsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    final com.elneren.hbwallet.RollCouponListActivity activity;

    ConfirmClickListener(RollCouponListActivity activity) {
        this.activity = activity;
    }


    /**
     * Static description of onClick's execution, filled by the static block at class load so it
     * exists before any onClick builds a join point from it.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoint = null;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RollCouponListActivity.java", ConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.hbwallet.RollCouponListActivity$1", "android.view.View", "v", "", "void"), 52);
    }

    /**
     * The selection is returned even when it is empty.
     */
    static final /* synthetic */ void onConfirmClick(ConfirmClickListener confirmClickListener, View v, JoinPoint jp) {
        Intent intent = new Intent();
        intent.putExtra("coupon_list", confirmClickListener.activity.selectedCoupons);
        // use_pwd is put only once onResultLoaded has stored a result, so a reader of the intent
        // must cope with it being absent.
        if (confirmClickListener.activity.couponListResult != null) {
            intent.putExtra("use_pwd", confirmClickListener.activity.couponListResult.isUse_passwd());
        }
        confirmClickListener.activity.setResult(Activity.RESULT_OK, intent);
        confirmClickListener.activity.finish();


    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            AnalyticsAspect asp = AnalyticsAspect.aspectOf();
            ConfirmClickClosure getDataFromServerClick = new ConfirmClickClosure(new Object[]{this, v, jp});
            asp.aroundJoinPoint(getDataFromServerClick.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow's erased cast lets any Throwable, checked ones included, leave onClick
            // without being wrapped.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
