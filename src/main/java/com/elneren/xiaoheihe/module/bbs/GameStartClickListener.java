/*
 * Opens the game detail screen when the game entry in a post is tapped. onClick builds an AspectJ
 * join point around the tapped view, and aroundClick asks ClickFilter whether to proceed.
 * startGameDetail then gets an intent from GameIntentFactory, built from the game's fields and the
 * current user's id and token, and starts it from the fragment's activity.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameStartClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    /**
     * Its h_src, Steam app id and game type are read at tap time, so changes made to this object
     * before the tap show up in the intent.
     */
    final GameObj game;

    GameStartClickListener(PostDetailFragment fragment, GameObj game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // v is the only join point argument, which is what aroundClick inspects.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Runs once at class load, before any onClick can use the static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", GameStartClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$54", "android.view.View", "v", "", "void"), 2265);
    }

    private static final void startGameDetail(GameStartClickListener outerThis, final View v, JoinPoint clickJoinPoint) {
        // User id and token are fetched on every tap, so the intent carries whatever session is
        // current at that moment. Two of the factory arguments are passed as null.
        outerThis.fragment.activity.startActivity(GameIntentFactory.createIntent(outerThis.fragment.activity, outerThis.game.getH_src(), outerThis.game.getSteam_appid(), outerThis.game.getGame_type(), null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final GameStartClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // With the one-element args array, startGameDetail runs at most once per tap. A null view
        // matches neither branch.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startGameDetail(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    startGameDetail(outerThis, view, joinPoint);
                }
            }
        }
    }
}
