/*
 * Toggles the follow state of the current game when the follow button is clicked. It needs a
 * logged-in user, works out the opposite state, may prompt the user to enable notifications, then
 * rebinds the button and asks the fragment to apply the change. Each click becomes an AspectJ join
 * point from the class-load static part. aspectOnClick runs runClickBody only when ClickFilter
 * allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.utils.DialogUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FollowClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * State captured when the listener was made; this class never changes it, so each click
     * computes the new state from this same value.
     */
    final String followState;
    final BaseRecyclerAdapter.ViewHolder viewHolder;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Runs once at class load, so joinPoint is ready before onClick.
        initJoinPoint();
    }

    FollowClickListener(GameDetailFragment fragment, String followState, BaseRecyclerAdapter.ViewHolder viewHolder) {
        this.fragment = fragment;
        this.followState = followState;
        this.viewHolder = viewHolder;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", FollowClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$67", "android.view.View", "v", "", "void"), 3398);
    }

    private static final void runClickBody(FollowClickListener listener, View view, JoinPoint point) {
        // If checkLogin reports that the user is not logged in, the click stops here with no state
        // change.
        if (!UserUtils.checkLogin(listener.fragment.activity)) {
            return;
        }

        // The new state is the opposite of the current one.
        String newState = "unfollowing";
        // Only the exact string "unfollowing" maps to "following"; any other value, "following" or
        // null included, gives "unfollowing".
        if ("unfollowing".equals(listener.followState)) {
            newState = "following";
        }

        // The prompt appears only when the new state is "following" and notifications are off, and
        // it does not hold back the follow that follows.
        if (newState.equals("following")) {
            if (!ResourceUtils.isNotificationEnabled(listener.fragment.activity)) {
                DialogUtils.showNotificationDialog(listener.fragment.activity, listener.fragment.layoutInflater);
            }
        }

        // The button is rebound with the new state before toggleFollow runs, so the UI changes at
        // once.
        listener.fragment.bindFollowButton(listener.viewHolder, newState);
        listener.fragment.toggleFollow(newState);

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(FollowClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The single argument is the clicked view from makeJP; a null view matches no branch, so
        // the toggle is skipped.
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
