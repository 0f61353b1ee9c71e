/*
 * Toggles the follow state of a game row when its follow button is clicked. The listener stores
 * the action that was current when it was bound, together with the row's holder. After ClickFilter
 * accepts the click and the user is logged in, toggleFollow flips the action. It then rebinds the
 * button with the new action and asks the fragment to apply it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$FollowClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    /**
     * The state as bound: "unfollowing" flips to "following"; any other value, null included,
     * flips to "unfollowing".
     */
    String action;
    ViewHolder holder;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$FollowClickListener(GameDetailsFragment fragment, String action, ViewHolder holder) {
        this.fragment = fragment;
        this.action = action;
        this.holder = holder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$FollowClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$48",
                        "android.view.View", "v", "", "void"), 2376);
    }

    private static final void toggleFollow(GameDetailsFragment$FollowClickListener listener, View v,
                                           JoinPoint joinPoint) {
        // checkLogin is given the activity; when it returns false, neither the button nor the
        // follow state changes.
        if (!UserUtils.checkLogin(listener.fragment.activity)) {
            return;
        }
        // Example: a listener bound with "following" produces "unfollowing", which is then passed
        // both to the button and to the fragment.
        String newAction = "unfollowing".equals(listener.action) ? "following" : "unfollowing";
        // The button is rebound before the fragment's toggleFollow runs, so the row shows the new
        // state first; this listener's own action field stays unchanged.
        listener.fragment.bindFollowButton(listener.holder, newAction);
        listener.fragment.toggleFollow(newAction);
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$FollowClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // With only v in getArgs, the toggle happens at most once per click, so one click never
        // flips the state twice.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleFollow(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                toggleFollow(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
