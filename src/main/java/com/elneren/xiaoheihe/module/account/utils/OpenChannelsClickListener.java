/*
 * Opens ChannelsDetailActivity for a game when a view is clicked and ClickFilter allows the click.
 * The constructor captures the context, the game and three channel strings: tag, sort and filter.
 * onClick wraps the clicked view in a join point, onClickAround filters it through ClickFilter,
 * and onClickBody builds and starts the intent. The static join-point part is built once at class
 * load and shared by all instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OpenChannelsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Context context;
    /**
     * Read at click time rather than copied, so changes to this GameObj's Steam app id or game
     * type after construction show up in the intent. It must be non-null by then.
     */
    final GameObj game;
    final String channelTag;
    final String channelSort;
    final String channelFilter;

    static {
        initStaticParts();
    }

    OpenChannelsClickListener(Context context, GameObj game, String channelTag, String channelSort, String channelFilter) {
        this.context = context;
        this.game = game;
        this.channelTag = channelTag;
        this.channelSort = channelSort;
        this.channelFilter = channelFilter;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", OpenChannelsClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$4", "android.view.View",
                "v", "", "void"), 461);
    }

    private static final void onClickBody(OpenChannelsClickListener listener, View view, JoinPoint joinPoint) {
        Context context = listener.context;
        // The first two ids and the ninth argument are passed as null, and the last is the fixed
        // string "statistic". The channel tag, sort and filter pass through unchanged, so null
        // values reach the activity as null.
        context.startActivity(ChannelsDetailActivity.createIntent(context, null, null, listener.game.getSteam_appid(),
                listener.game.getGame_type(), listener.channelTag, listener.channelSort, listener.channelFilter, null, "statistic"));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(OpenChannelsClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only v, so at most one activity start happens per click. A null v
        // matches no branch and nothing opens.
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
