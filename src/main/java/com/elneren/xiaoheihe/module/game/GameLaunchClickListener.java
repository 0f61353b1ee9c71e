/*
 * Opens the game details screen for a stored game once ClickFilter accepts the tap. Its
 * launchActivity builds the same intent as GameDetailClickListener, using
 * GameDetailsActivity.buildChannelIntent with the game's fields and the ids from UserUtils. The
 * click path runs from onClick through an AspectJ join point into aroundOnClick, which filters
 * before launching.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class GameLaunchClickListener implements android.view.View.OnClickListener {
    /**
     * Filled by the static initializer when the class loads.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * Must be non-null at click time, because its getters are called in launchActivity.
     */
    final GameObj game;

    static {
        ajc$preClinit();
    }

    GameLaunchClickListener(Context context, GameObj game) {
        this.context = context;
        this.game = game;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", GameLaunchClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$44", "android.view.View", "v", "", "void"), 4114);
    }

    private static final void launchActivity(GameLaunchClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        Context intentContext = self.context;
        // Passed in order: h_src, app id from GameCardBinder, game type, null, Steam id, user id,
        // null. The Steam id and user id are fetched from UserUtils on each accepted tap.
        context.startActivity(GameDetailsActivity.buildChannelIntent(intentContext, self.game.getH_src(), GameCardBinder.getGameAppId(self.game), self.game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(GameLaunchClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // A single view argument means one filter decision and at most one activity start per tap.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    launchActivity(self, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                launchActivity(self, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // this serves as both the join point's this and its target; view is the lone argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
