/*
 * Opens a GameIntentFactory screen keyed by a Steam id when a view is clicked and ClickFilter
 * allows the click. onClick wraps the clicked view in a join point, and onClickAround tests it
 * with ClickFilter. onClickBody skips the start when the Steam id is empty. The user id and token
 * are fixed at construction, and the static join-point part is built once at class load.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OpenProfileClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final String steamId;
    final Context context;
    /**
     * userId and userToken are captured when the listener is built, unlike
     * OpenGameDetailClickListener, which reads UserUtils at click time. Values that change later
     * are not seen here.
     */
    final String userId;
    final String userToken;

    static {
        initStaticParts();
    }

    OpenProfileClickListener(String steamId, Context context, String userId, String userToken) {
        this.steamId = steamId;
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenProfileClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$29", "android.view.View",
                "v", "", "void"), 1734);
    }

    private static final void onClickBody(OpenProfileClickListener listener, View view, JoinPoint joinPoint) {
        // When StringUtils.isEmpty reports steamId empty, an allowed click still does nothing.
        if (!StringUtils.isEmpty(listener.steamId)) {
            Context context = listener.context;
            // The app id is passed as null, steamId goes in the third slot, and the type is the
            // fixed string "pc"; the fifth and last arguments are null.
            context.startActivity(GameIntentFactory.createIntent(context, null, listener.steamId, "pc", null, listener.userId, listener.userToken, null));
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenProfileClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // At most one start per click, because v is the join point's only argument. A null v
        // reaches no branch.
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
