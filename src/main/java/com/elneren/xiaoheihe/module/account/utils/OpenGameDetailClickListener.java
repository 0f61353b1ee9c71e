/*
 * Opens a game detail screen, built by GameIntentFactory, for a stored app id, name and type when
 * a view is clicked and ClickFilter allows it. onClick wraps the clicked view in a join point, and
 * onClickAround passes it to ClickFilter. onClickBody then builds and starts the intent from the
 * stored context. The static join-point part is created once at class load and shared by every
 * instance.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OpenGameDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Context context;
    /**
     * Passed straight to GameIntentFactory.createIntent with no empty check, unlike steamId in
     * OpenProfileClickListener.
     */
    final String appId;
    final String gameName;
    final String gameType;

    static {
        initStaticParts();
    }

    OpenGameDetailClickListener(Context context, String appId, String gameName, String gameType) {
        this.context = context;
        this.appId = appId;
        this.gameName = gameName;
        this.gameType = gameType;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenGameDetailClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$10", "android.view.View",
                "v", "", "void"), 758);
    }

    private static final void onClickBody(OpenGameDetailClickListener listener, View view, JoinPoint joinPoint) {
        Context context = listener.context;
        // The user id and token are fetched from UserUtils at click time, not at construction, so
        // a login change between building the listener and the click is picked up. The fifth and
        // last arguments are null.
        context.startActivity(GameIntentFactory.createIntent(context, listener.appId, listener.gameName, listener.gameType, null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenGameDetailClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Since v is the join point's sole argument, the intent is started at most once per click,
        // and a null v starts nothing.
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
