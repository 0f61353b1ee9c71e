/*
 * Opens a recommended game list screen for a given title and source when the bound view is
 * clicked. Both strings are fixed at construction and passed to
 * GameRecommendedListActivity.createIntent with the fragment's activity. The fragment then starts
 * the resulting intent. onClick wraps the click in a join point built from the static part set in
 * the class initializer. aroundOnClick calls originOnClick only when ClickFilter accepts the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class RecommendedListClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;
    final /* synthetic */ String source;
    final /* synthetic */ String title;

    static {
        ajc$preClinit();
    }

    /**
     * Argument order matters: the first string becomes the title and the second the source, the
     * same order createIntent receives them in.
     */
    RecommendedListClickListener(GameRecommendFragment fragment2, String str, String str2) {
        this.fragment = fragment2;
        this.title = str;
        this.source = str2;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", RecommendedListClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$5", "android.view.View", "v", "", "void"), 378);
    }

    private static final void originOnClick(RecommendedListClickListener listener, View view, JoinPoint joinPoint) {
        GameRecommendFragment gameRecommendFragment = listener.fragment;
        // The activity field provides the intent context, while the fragment performs the launch.
        gameRecommendFragment.startActivity(GameRecommendedListActivity.createIntent(gameRecommendFragment.activity, listener.title, listener.source));
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(RecommendedListClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the join point's arguments, so one check per click, and a
        // null view starts nothing.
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
        // This listener is recorded as both this and target, with the view as the single argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
