/*
 * Opens the bill list from the title bar action of MyHriceActivity, but only when the account
 * service's login check passes. The click is routed through the analytics aspect: onClick creates
 * a join point for its own execution and hands a closure with this listener, the view and the join
 * point to the aspect's around advice.
 */
package com.elneren.hbwallet;

import android.view.View;

import com.elneren.hbcommon.routerservice.RouterServiceManager;
import com.elneren.hbwallet.utils.WalletUtils;
import com.elneren.xiaoheihe.module.analytics.AnalyticsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleActionClickListener implements View.OnClickListener {
    final MyHriceActivity activity;

    TitleActionClickListener(MyHriceActivity activity) {
        this.activity = activity;
    }


    /**
     * Set by the static block at class load, before any onClick can need it.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoint = null;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyHriceActivity.java", TitleActionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.hbwallet.MyHriceActivity$1", "android.view.View", "v", "", "void"), 77);
    }

    static final /* synthetic */ void onTitleActionClick(TitleActionClickListener titleActionClickListener, View v, JoinPoint jp) {
        // When checkLogin returns false, nothing is opened here.
        if (RouterServiceManager.INSTANCE.getAccountService().checkLogin(titleActionClickListener.activity.mContext)) {
            WalletUtils.openBillList(titleActionClickListener.activity.mContext, 1);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            AnalyticsAspect asp = AnalyticsAspect.aspectOf();
            TitleActionClickClosure getDataFromServerClick = new TitleActionClickClosure(new Object[]{this, v, jp});
            asp.aroundJoinPoint(getDataFromServerClick.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow's erased cast lets checked throwables escape onClick without wrapping.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
