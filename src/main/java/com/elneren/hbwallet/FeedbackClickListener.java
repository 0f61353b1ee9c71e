/*
 * Handles the agreement row on MyHriceActivity by opening an in-app web page with a fixed title
 * and address through the router's web service. The click first goes through the analytics aspect:
 * onClick builds a join point for its own execution and passes a closure holding this listener,
 * the view and that join point to the aspect's around advice.
 */
package com.elneren.hbwallet;

import android.view.View;

import com.elneren.hbcommon.routerservice.RouterServiceManager;
import com.elneren.xiaoheihe.module.analytics.AnalyticsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedbackClickListener implements View.OnClickListener {
    final MyHriceActivity activity;

    FeedbackClickListener(MyHriceActivity activity) {
        this.activity = activity;
    }


    /**
     * Built once in the static block when the class loads, so every click can derive its join
     * point from it.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoint = null;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyHriceActivity.java", FeedbackClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.hbwallet.MyHriceActivity$2", "android.view.View", "v", "", "void"), 88);
    }

    static final /* synthetic */ void onFeedbackClick(FeedbackClickListener feedbackClickListener, View v, JoinPoint jp) {
        RouterServiceManager.INSTANCE.getWebService().openWebPage(feedbackClickListener.activity.mContext,
                "钱包充值服务协议",
                "https://api.wallet-service.example/bbs/app/feedback/faq/detail/page?seq_id=93");


    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            AnalyticsAspect asp = AnalyticsAspect.aspectOf();
            FeedbackClickClosure getDataFromServerClick = new FeedbackClickClosure(new Object[]{this, v, jp});
            asp.aroundJoinPoint(getDataFromServerClick.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The generic cast in rethrow lets checked throwables pass out of onClick without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
