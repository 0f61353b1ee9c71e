package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the game detail page for a recommended game item, gated by the click filter.
 */
final class CardRecommendGameClickListener implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final RecommendGameListItemObj item;

    static {
        ajc$preClinit();
    }

    CardRecommendGameClickListener(Context context, RecommendGameListItemObj item) {
        this.context = context;
        this.item = item;
    }

    /**
     * Runs once at class load from the static block, so onClick never reads a null static part.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", CardRecommendGameClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$19", "android.view.View", "v", "", "void"), 2148);
    }

    private static final void launchActivity(CardRecommendGameClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        Context intentContext = self.context;
        // Source and Steam app id come from the nested game, and the game type is always null
        // here. User and Steam ids are fetched when the tap happens, so they reflect the login
        // state at that moment.
        context.startActivity(GameDetailsActivity.buildChannelIntent(intentContext, self.item.getGame().getH_src(), self.item.getGame().getSteam_appid(), null, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(CardRecommendGameClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // A single view argument means one accepted tap starts exactly one activity; a rejected or
        // null view starts none.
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
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
