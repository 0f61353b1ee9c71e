/*
 * Opens the game details screen through a channel intent when the bound view is clicked. The
 * intent is built from the two strings captured at construction and the signed-in user's Steam id
 * and user id. Clicks are wrapped in an AspectJ join point around the clicked view, from a static
 * part built once at class load. The screen opens only when ClickFilter.isClickAllowed accepts
 * that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StartTargetActivityClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final String first;
    final String second;

    StartTargetActivityClickListener(GameStoreOrderDetailActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    /**
     * Filled by the static block below, which runs after this null initializer and before any
     * instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", StartTargetActivityClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$8", "android.view.View", "v", "", "void"),
                570);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // first and second fill the third and fourth parameters of buildChannelIntent. The Steam
        // id and user id are read from UserUtils at click time, so they reflect the current login
        // rather than the login at construction.
        activity.startActivity(GameDetailsActivity.buildChannelIntent(activity.mContext, null, first, second, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));

    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // getArgs contains only v, so an allowed click starts one activity, and a null v starts
        // none.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
