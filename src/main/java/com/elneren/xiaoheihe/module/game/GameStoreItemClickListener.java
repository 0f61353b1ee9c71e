/*
 * Opens the game details screen for one store item when the bound view is clicked. The item's
 * h_src, appid and game_type go into GameDetailsActivity.buildChannelIntent, along with the
 * current user id and token from UserUtils. Those values are read at click time rather than at
 * construction. onClick wraps the call in a join point built from the class-initialized static
 * part, and aroundOnClick lets originOnClick run only after ClickFilter accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class GameStoreItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;
    /**
     * Held by reference, so its fields are read when the click happens and later changes to the
     * item show up in the intent.
     */
    final /* synthetic */ GameStoreItemObj item;

    static {
        ajc$preClinit();
    }

    GameStoreItemClickListener(GameRecommendFragment fragment2, GameStoreItemObj gameStoreItemObj) {
        this.fragment = fragment2;
        this.item = gameStoreItemObj;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", GameStoreItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$18", "android.view.View", "v", "", "void"), 1144);
    }

    private static final void originOnClick(GameStoreItemClickListener listener, View view, JoinPoint joinPoint) {
        // This starts the activity through the fragment's activity rather than through the
        // fragment. The two null arguments are passed as they are to buildChannelIntent.
        listener.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntent(listener.fragment.activity, listener.item.getH_src(), listener.item.getAppid(), listener.item.getGame_type(), null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(GameStoreItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the view given to onClick; a null view skips both branches and no
        // screen opens.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    originOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                originOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Join point with this listener as this and target and the clicked view as its one
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
