/*
 * Opens the trending-tags screen for the current game when its entry on the game details fragment
 * is clicked and ClickFilter allows the click. onClick builds an AspectJ join point carrying the
 * view, and the advice checks it. onClick_aroundBody then starts GameTrendingTagsActivity with the
 * fragment's game id.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TrendingTagsClickListener implements View.OnClickListener {
    /**
     * The game id is read through this reference at click time, so the screen opens for whatever
     * game the fragment then holds.
     */
    final GameDetailsFragment fragment;

    TrendingTagsClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The static block assigns this. Because static initializers run in textual order, moving this
     * null initializer below the block would reset the value.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", TrendingTagsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$15", "android.view.View", "v",
                        "", "void"), 1057);
    }

    private static final void onClick_aroundBody(TrendingTagsClickListener listener, View v, JoinPoint joinPoint) {
        // The fragment's activity is only the intent context, while the fragment itself starts the
        // screen. The game id is the only data handed to the new screen.
        listener.fragment.startActivity(GameTrendingTagsActivity.createIntent(listener.fragment.activity, listener.fragment.mGameId));
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(TrendingTagsClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // There is one argument, v, so this loop runs once per click. A null v or a view that
        // ClickFilter refuses means no screen opens.
        for (Object o :
                proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                View view = (View) o;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) o).view;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
