/*
 * Shows the statistics tab for the current game when its view is clicked. It logs the click, stops
 * the fragment's animators and hides the arrow icon. It then either switches tab in the current
 * activity or starts a new ChannelsDetailActivity. Each click becomes an AspectJ join point from
 * the static part built at class load. aspectOnClick runs runClickBody only if ClickFilter allows
 * the view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UserNumExpandClickListener implements View.OnClickListener {
    /**
     * Source of the activity, animators, arrow icon and the ids passed to the new screen.
     */
    final GameDetailFragment fragment;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Builds joinPoint once at class load, ahead of any onClick call.
        initJoinPoint();
    }

    UserNumExpandClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", UserNumExpandClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$16", "android.view.View", "v", "", "void"), 1396);
    }

    private static final void runClickBody(UserNumExpandClickListener listener, View view, JoinPoint point) {
        // Debug log written on every allowed click, before any UI change.
        LogUtils.printLog("zzzztest", "mUserNumExpandTextView");

        // The animators are cancelled first, then the arrow is hidden with View.GONE.
        listener.fragment.cancelAnimators();
        listener.fragment.arrowIcon.setVisibility(View.GONE);
        // When the host activity is already a ChannelsDetailActivity, the tab is switched in place
        // rather than starting another instance of that screen.
        if (listener.fragment.activity instanceof ChannelsDetailActivity) {
            ((ChannelsDetailActivity) listener.fragment.activity).switchToTab("statistic", null);
        } else {
            // Otherwise a new screen is started with "statistic" as the tab, the fragment's game
            // type and ids, and null in the remaining slots.
            listener.fragment.launchActivity(ChannelsDetailActivity.newIntent(listener.fragment.activity, null, null, listener.fragment.gameId, listener.fragment.gameType, listener.fragment.ixriLinId, listener.fragment.steamId, listener.fragment.playerId, null, "statistic"));
        }

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(UserNumExpandClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Only the clicked view is in this array, so one click means one pass; a null view leaves
        // the tab unchanged.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
