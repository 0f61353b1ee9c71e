/*
 * Opens the game details screen for a stored game when ClickFilter accepts the tap. The intent
 * comes from GameDetailsActivity.buildChannelIntent and combines the game's own fields with the
 * Steam id and user id held by UserUtils. onClick wraps the view in an AspectJ join point built
 * from a static part prepared at class load, and aroundOnClick filters it before launchActivity
 * runs.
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

final class GameDetailClickListener implements android.view.View.OnClickListener {
    /**
     * Set once in the static initializer before any click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * A null game makes launchActivity throw when its getters are called.
     */
    final GameObj game;

    static {
        ajc$preClinit();
    }

    GameDetailClickListener(Context context, GameObj game) {
        this.context = context;
        this.game = game;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", GameDetailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$45", "android.view.View", "v", "", "void"), 4158);
    }

    private static final void launchActivity(GameDetailClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        Context intentContext = self.context;
        // Argument order: h_src, app id from GameCardBinder, game type, null, Steam id, user id,
        // null. The two ids are read from UserUtils at the moment of the tap, not when the
        // listener was built.
        context.startActivity(GameDetailsActivity.buildChannelIntent(intentContext, self.game.getH_src(), GameCardBinder.getGameAppId(self.game), self.game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(GameDetailClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The only argument is the clicked view, so one tap yields at most one launch.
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
        // The clicked view is the join point's single argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
