/*
 * Handles clicks on image banner pages. Each instance holds the context and the AdsBannerObj it
 * was built for, and a click opens the item's protocol through LinkRouter, then reports its ad_cm
 * click URL when that is non-empty. onClick wraps the call in an AspectJ join point and passes it
 * to onClickAdvice, which runs the click body only when ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.ads;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.AdsBannerObj;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

// item 的点击事件，区分为图片和新闻 item
final class BannerAdClickListener implements View.OnClickListener {
    final Context context;
    final AdsBannerObj obj;

    BannerAdClickListener(Context context, AdsBannerObj obj) {
        this.context = context;
        this.obj = obj;
    }

    /**
     * Static description of the onClick join point, built once in the static initializer before
     * any instance can handle a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("AdsUtils.java", BannerAdClickListener.class);
        onClickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.ads.AdsUtils$2", "android.view.View", "v", "", "void"), 155);
    }

    // 仅当点击校验通过时执行点击逻辑
    private static final void onClickAdvice(BannerAdClickListener obj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only the clicked view v, so the body runs at most once per click;
        // a null v matches neither type check, and the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(obj, v, proceedingJoinPoint);
                }
            } else if (!(arg instanceof EZTabLayout.TabItem)) {
            } else {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onClick_aroundBody0(obj, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void onClick_aroundBody0(BannerAdClickListener obj, View v, JoinPoint joinPoint) {
        // Navigation comes first; an empty ad_cm skips only the report, not the navigation.
        LinkRouter.openProtocol(obj.context, obj.obj.getProtocol());
        if (!StringUtils.isEmpty(obj.obj.getAd_cm())) {
            ReportUtils.report(obj.obj.getAd_cm());
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, ClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
