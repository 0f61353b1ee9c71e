/*
 * Opens the recommended comments list for one game when the bound view is clicked. onClick wraps
 * the click in an AspectJ join point built from the static part made once in the class
 * initializer. aroundOnClick then checks the clicked view with ClickFilter before originOnClick
 * starts the activity. The fragment and game id are fixed at construction and read on each click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class CommentsListClickListener implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit from the static block; onClick passes it to Factory.makeJP, so it
     * must be set before any click is handled.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;
    /**
     * Passed unchanged to GameCommentsRecommendedListActivity.createIntent on every allowed click.
     */
    final /* synthetic */ String gameId;

    static {
        ajc$preClinit();
    }

    CommentsListClickListener(GameRecommendFragment fragment2, String str) {
        this.fragment = fragment2;
        this.gameId = str;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", CommentsListClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$6", "android.view.View", "v", "", "void"), 385);
    }

    private static final void originOnClick(CommentsListClickListener listener, View view, JoinPoint joinPoint) {
        GameRecommendFragment gameRecommendFragment = listener.fragment;
        // The fragment's activity field serves as the intent's context, while the launch goes
        // through the fragment's own startActivity.
        gameRecommendFragment.startActivity(GameCommentsRecommendedListActivity.createIntent(gameRecommendFragment.activity, listener.gameId));
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(CommentsListClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The join point made in onClick holds the clicked view as its only argument, so this loop
        // runs once per click; a null view matches neither branch and nothing is launched.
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
        // Records this listener as both this and target, with the view as the single argument that
        // aroundOnClick later inspects.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
