/*
 * Opens SteamDetailActivity when a view is clicked and ClickFilter allows the click. The intent is
 * built and started with the clicked view's context, so no Context is stored. onClick wraps the
 * view in a join point, onClickAround filters it through ClickFilter, and onClickBody builds the
 * intent. The static join-point part is created once at class load and shared by all instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.SteamDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the Steam detail page for the stored Steam id and for the user id taken from ixrilinInfo.
 */
final class OpenSteamDetailClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer, so it is ready before any click builds a join point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final IxrilinInfoObj ixrilinInfo;
    /**
     * Passed unchanged as the second id to SteamDetailActivity.createIntent; no empty or null
     * check is made.
     */
    final String steamId;

    static {
        initStaticParts();
    }

    /**
     * ixrilinInfo is not checked here. It must be non-null by the time a click reaches the body.
     */
    OpenSteamDetailClickListener(IxrilinInfoObj ixrilinInfo, String steamId) {
        this.ixrilinInfo = ixrilinInfo;
        this.steamId = steamId;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenSteamDetailClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$34", "android.view.View",
                "v", "", "void"), 1968);
    }

    private static final void onClickBody(OpenSteamDetailClickListener listener, View view, JoinPoint joinPoint) {
        // The view is non-null here because the loop in onClickAround only calls the body for View
        // or TabItem arguments, never for null. ixrilinInfo.getUserid() is read at click time.
        view.getContext().startActivity(SteamDetailActivity.createIntent(view.getContext(), listener.ixrilinInfo.getUserid(), listener.steamId));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenSteamDetailClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // v is the join point's only argument, so the activity opens at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
