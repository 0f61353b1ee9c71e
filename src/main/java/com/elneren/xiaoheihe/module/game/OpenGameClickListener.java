/*
 * Opens the game details screen when a game row is clicked, routing the click through
 * ClickAspect's around advice. The class initializer builds one static join point for onClick.
 * Each click wraps the view in a join point, and the advice checks each argument with ClickFilter
 * before running the body. The body starts GameDetailsActivity from the fragment's activity,
 * passing the game's source, app id and type plus the current Steam and user ids.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OpenGameClickListener implements View.OnClickListener {

    // AspectJ join point for onClick
    private static JoinPoint.StaticPart ajc$tjp_0;

    final GameListAdapter adapter;
    final GameObj game;

    static {
        ajc$preClinit();
    }

    OpenGameClickListener(final GameListAdapter adapter, final GameObj game) {
        this.adapter = adapter;
        this.game = game;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyMobileGameFragment.java", OpenGameClickListener.class);
        // The signature describes onClick as a method execution that takes one View named v and
        // returns void.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.MyMobileGameFragment$1$2", "android.view.View", "v", "", "void"), 219);
    }

    private static final void onClickAspect(OpenGameClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntent(listener.adapter.fragment.activity,
                listener.game.getH_src(), listener.game.getSteam_appid(), listener.game.getGame_type(), null,
                UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // runs the click body only when the click filter lets the click through
    private static final void onClickAroundAdvice(OpenGameClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes only v, so the body runs at most once per click. A TabItem argument would
        // be checked through its view instead.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickAspect(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickAspect(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
