/*
 * Opens the channel for the game's topic when the single-tab title is clicked, reading the host
 * activity's ids at click time. onClick wraps the view in an AspectJ join point built from a
 * static part made once in the class initializer, and onClickAround runs onClickBody only for
 * arguments that ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer; onClick relies on it being non-null.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    final GameDetailsActivity activity;
    final GameDetailsWrapperObj details;

    static {
        initJoinPoints();
    }

    TopicClickListener(GameDetailsActivity activity, GameDetailsWrapperObj details) {
        this.activity = activity;
        this.details = details;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsActivity.java", TopicClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsActivity$3",
                        "android.view.View", "v", "", "void"), 356);
    }

    /**
     * setupTitleBar attaches this listener only when getTopic_detail() is non-null, so
     * getTopic_id() has an object to call on; the prefer argument is null.
     */
    private static final void onClickBody(TopicClickListener listener, View view, JoinPoint joinPoint) {
        GameDetailsActivity activity = listener.activity;
        activity.startActivity(ChannelsDetailActivity.newIntent(activity.mContext, listener.activity.source,
                listener.details.getTopic_detail().getTopic_id(), listener.activity.gameId, listener.activity.gameType,
                listener.activity.ixriLinId, listener.activity.steamId, listener.activity.playerId,
                listener.activity.skuId, null));
    }

    // Runs the click body for each argument that the click filter lets through
    private static final void onClickAround(TopicClickListener listener, View view, JoinPoint joinPoint,
                                            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick supplies the clicked view as the only argument, so the body runs at most once
        // per click, and a view or tab item the filter rejects runs nothing.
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
        // The join point uses this listener as both this and target and the clicked view as its
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
