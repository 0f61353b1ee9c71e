/*
 * Opens the game compilation screen when the bound view is clicked. On each allowed click a
 * GameListHeaderObj is built, titled with the game_compilation string resource, and handed to
 * GameCompilationActivity.newIntent. onClick builds a join point from the static part set in the
 * class initializer. aroundOnClick passes the clicked view through ClickFilter before
 * originOnClick runs.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class CompilationClickListener implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit when the class loads; onClick relies on it being non-null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;

    static {
        ajc$preClinit();
    }

    CompilationClickListener(GameRecommendFragment fragment2) {
        this.fragment = fragment2;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", CompilationClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$7", "android.view.View", "v", "", "void"), 392);
    }

    private static final void originOnClick(CompilationClickListener listener, View view, JoinPoint joinPoint) {
        // Built new on each click, and only its title is set before it goes into the intent.
        GameListHeaderObj gameListHeaderObj = new GameListHeaderObj();
        gameListHeaderObj.setTitle(listener.fragment.getString(R.string.game_compilation));
        GameRecommendFragment gameRecommendFragment = listener.fragment;
        // The fragment's activity supplies the intent context; the fragment itself starts the
        // screen.
        gameRecommendFragment.startActivity(GameCompilationActivity.newIntent(gameRecommendFragment.activity, gameListHeaderObj));
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(CompilationClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries just the clicked view, so this loop makes at most one launch per
        // click, and none when the view is null.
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
        // The view becomes the join point's only argument; this listener is recorded as both this
        // and target.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
