/*
 * Opens the leaderboard from the first entry of the follow header. onClick makes an AspectJ join
 * point for the tapped view from the static clickPointcut, and aroundClick runs performClick once
 * ClickFilter.isClickAllowed accepts that view. performClick starts ChatRoomLeaderboardsActivity
 * through the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeaderboardClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Built once by the static block for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", LeaderboardClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$19",
                        "android.view.View", "v", "", "void"), 740);
    }

    /**
     * Used only for its mContext.
     */
    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    LeaderboardClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(LeaderboardClickListener listener, View v, JoinPoint joinPoint) {
        // A plain startActivity, so no result comes back to the fragment.
        listener.fragment.mContext.startActivity(ChatRoomLeaderboardsActivity.createIntent(listener.fragment.mContext));
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(LeaderboardClickListener listener, View v, JoinPoint joinPoint,
                                         ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // this is both this and target, and v is the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
