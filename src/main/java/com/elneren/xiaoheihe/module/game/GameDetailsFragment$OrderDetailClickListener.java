/*
 * Opens an order's detail screen from the game details page. orderType and orderId are bound at
 * construction. On a click that ClickFilter accepts, openOrderDetail chooses the screen by type:
 * "game" starts GameStoreOrderDetailActivity and "mall" starts MallOrderDetailActivity, each with
 * the order id. The fragment's activity is the launch context, and an unmatched type starts
 * nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$OrderDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    /**
     * Compared with equals, so matching is case-sensitive; null or any other value leads to no
     * screen.
     */
    String orderType;
    /**
     * Passed as is to whichever intent factory the type selects; it is not checked here.
     */
    String orderId;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$OrderDetailClickListener(GameDetailsFragment fragment, String orderType, String orderId) {
        this.fragment = fragment;
        this.orderType = orderType;
        this.orderId = orderId;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$OrderDetailClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$49",
                        "android.view.View", "v", "", "void"), 2431);
    }

    private static final void openOrderDetail(GameDetailsFragment$OrderDetailClickListener listener, View v,
                                              JoinPoint joinPoint) {
        // Example: type "game" with id "123" starts
        // GameStoreOrderDetailActivity.newIntent(activity, "123"); a type of "Game" falls through
        // both branches.
        if ("game".equals(listener.orderType)) {
            listener.fragment.activity.startActivity(
                    GameStoreOrderDetailActivity.newIntent(listener.fragment.activity, listener.orderId));
        } else if ("mall".equals(listener.orderType)) {
            listener.fragment.activity.startActivity(
                    MallOrderDetailActivity.getIntent(listener.fragment.activity, listener.orderId));
        }
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$OrderDetailClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // With only v in getArgs, at most one detail screen opens per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openOrderDetail(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openOrderDetail(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // Every effect of the click goes through the filter in proceedIfClickAllowed.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
