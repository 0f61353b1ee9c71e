/*
 * Opens a game compilation detail screen built from a recommended list item, then forwards the
 * click to an optional extra listener. The compilation header is produced by
 * GameCardBinder.toGameListHeader from the stored item. Clicks go from onClick into an AspectJ
 * join point, through aroundOnClick's ClickFilter check, and only then into launchActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class GameCompilationClickListener implements android.view.View.OnClickListener {
    /**
     * Prepared by the static initializer; shared by all instances.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final RecommendGameListItemObj item;
    /**
     * Optional; when non-null it receives the same view after the activity is started.
     */
    final android.view.View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    GameCompilationClickListener(Context context, RecommendGameListItemObj item, android.view.View.OnClickListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", GameCompilationClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$22", "android.view.View", "v", "", "void"), 2207);
    }

    private static final void launchActivity(GameCompilationClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        Context intentContext = self.context;
        // The header is computed on each accepted click rather than at construction.
        context.startActivity(GameCompilationDetailActivity.newIntent(intentContext, GameCardBinder.toGameListHeader(self.item)));
        // The activity starts first and the extra listener runs second; a null listener is
        // skipped. Because this sits inside launchActivity, the extra listener is filtered too and
        // does not run on a rejected tap.
        if (self.listener != null) {
            self.listener.onClick(view);
        }
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(GameCompilationClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // With the single view argument, at most one launch happens per click.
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
        // Wraps the view as the join point's sole argument so aroundOnClick can filter it.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
