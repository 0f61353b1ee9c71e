/*
 * Opens the global-prices dialog for the current game when its view is tapped. onClick packs the
 * click into an AspectJ join point from a static part built once at class load. onClickAdvice runs
 * the body only if ClickFilter allows the view, and the body creates a GameGlobalPricesFragment
 * from the fragment's game id and platform and shows it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailGlobalPricesClickListener implements View.OnClickListener {
    /**
     * Built in the static block, so it exists before the first onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameDetailFragment fragment;

    static {
        initStaticPart();
    }

    GameDetailGlobalPricesClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", GameDetailGlobalPricesClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$33", "android.view.View", "v", "", "void"), 1854);
    }

    private static final void onClickBody(GameDetailGlobalPricesClickListener listener, View v, JoinPoint joinPoint) {
        // gameDetails is read at click time, so it must be non-null by then or this throws a
        // NullPointerException. The dialog goes to the child fragment manager under the tag
        // "game_global_prices".
        GameGlobalPricesFragment.newInstance(listener.fragment.gameId, listener.fragment.gameDetails.getPlatf()).show(listener.fragment.getChildFragmentManager(), "game_global_prices");
    }

    // Runs the click body for each clicked view (or tab view) that passes the click filter
    private static final void onClickAdvice(GameDetailGlobalPricesClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only argument, so the body runs at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
