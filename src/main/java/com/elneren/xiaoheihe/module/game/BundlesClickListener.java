/*
 * Opens the game bundles screen for the fragment's current game, but only when the click passes
 * ClickFilter. A static AspectJ join point part is built once when the class loads. Each click
 * wraps the view in a join point made from that part. runIfNotFastClick then checks the wrapped
 * argument and, if it is allowed, calls startBundlesActivity, which builds the intent from the
 * fragment's activity and mGameId.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class BundlesClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final GameDetailsFragment fragment;

    static {
        // The static part has to exist before any onClick runs, because every click builds its
        // join point from it.
        initJoinPoint();
    }

    BundlesClickListener(GameDetailsFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", BundlesClickListener.class);
        // The signature strings here only describe the join point, and none of the code below
        // reads them back.
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$28", "android.view.View", "v", "", "void"), 1745);
    }

    private static final void startBundlesActivity(BundlesClickListener bundlesClickListener, View v, JoinPoint joinPoint) {
        // Both activity and mGameId are read at click time, so the screen opens for whichever game
        // the fragment holds at that moment.
        bundlesClickListener.fragment.activity.startActivity(GameBundlesActivity.createIntent(bundlesClickListener.fragment.activity, bundlesClickListener.fragment.mGameId));
    }

    private static final void runIfNotFastClick(BundlesClickListener bundlesClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The join point's only argument is v, so the action runs at most once per click. A null v
        // fails both instanceof checks, and nothing happens.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startBundlesActivity(bundlesClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                startBundlesActivity(bundlesClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
