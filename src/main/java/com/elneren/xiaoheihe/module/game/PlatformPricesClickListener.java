/*
 * Shows a price dialog for the current game on a chosen platform. The click is wrapped in a join
 * point and checked by ClickFilter in aroundClick. performAction then builds a
 * PlatformPricesDialog from the fragment's gameId and the platform in gameDetails.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlatformPricesClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * Static part shared by all instances, filled in by the static initializer before the first
     * click.
     */
    private static JoinPoint.StaticPart jpStaticPart;

    PlatformPricesClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", PlatformPricesClickListener.class);
        // Describes onClick(View v) with a void return as a method-execution join point; the
        // declaring type string and number pass through unchanged.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$12", "android.view.View", "v", "", "void"), 958);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(PlatformPricesClickListener listener, View v, JoinPoint joinPoint) {
        // Game id and platform are both read at click time, so gameDetails must already be set;
        // the dialog receives the fragment manager and the tag "game_global_prices", the same tag
        // the global price listener uses.
        PlatformPricesDialog.newInstance(listener.fragment.gameId, listener.fragment.gameDetails.getPlatf()).pauseFragment(listener.fragment.getFragmentManager(), "game_global_prices");
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(PlatformPricesClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The single argument from onClick is the only one examined, so the dialog is created at
        // most once per click.
        for (Object object : joinPoint2.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    performAction(listener, view, joinPoint2);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                performAction(listener, view, joinPoint2);
            }
        }
    }
}
