/*
 * Opens the global price dialog for the fragment's game after ClickFilter accepts the click.
 * onClick builds a join point around the clicked view, and aroundClick screens that view.
 * performAction then creates a GameGlobalPricesFragment for the game and shows it through the
 * fragment's fragment manager.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GlobalPricesClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    /**
     * Class-wide static part, assigned during class initialization before any instance can receive
     * a click.
     */
    private static JoinPoint.StaticPart jpStaticPart;

    GlobalPricesClickListener(GameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", GlobalPricesClickListener.class);
        // The join point signature is a void onClick with one View parameter named v, registered
        // as a method execution.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$35", "android.view.View", "v", "", "void"), 1975);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(GlobalPricesClickListener listener, View v, JoinPoint joinPoint) {
        // mGameId is read when the click happens, so the dialog gets whatever id the fragment
        // holds at that moment; the tag "game_global_prices" names the shown fragment in the
        // fragment manager.
        GameGlobalPricesFragment.newInstance(listener.fragment.mGameId).show(listener.fragment.getFragmentManager(), "game_global_prices");
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(GlobalPricesClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The loop sees only the view given to onClick, so the dialog is shown at most once per
        // click, and not at all for a null view.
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
