/*
 * Handles a click on a followed-player row's button. It redraws the button in the opposite state
 * through the fragment, then sends the matching follow or unfollow request. The four final fields
 * fix the fragment, button, player and the state shown when the listener was made.
 * updateFollowButton installs a new listener with each redraw, so each click sees the state the
 * button currently shows.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

// onClick is routed through ClickAspect, which runs the body only for clicks that ClickFilter accepts.
class FollowClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick join point. It is built once in the static initializer and
     * shared by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ACOFavourPlayerListFragment fragment;
    final TextView view;
    final PlayerInfoObj player;
    final boolean followed;

    static {
        ajc$preClinit();
    }

    FollowClickListener(ACOFavourPlayerListFragment fragment, TextView view, PlayerInfoObj player, boolean followed) {
        this.fragment = fragment;
        this.view = view;
        this.player = player;
        this.followed = followed;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ACOFavourPlayerListFragment.java", FollowClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOFavourPlayerListFragment$5",
                        "android.view.View", "v", "", "void"), 178);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point carrying this listener and the clicked view is passed to the advice,
        // which reads the view back from its arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(FollowClickListener listener, View v, JoinPoint joinPoint) {
        FollowClickListener followClickListener = listener;
        // The button flips before the request is sent. If the request fails, the fragment rolls it
        // back by rebinding the rows.
        listener.fragment.updateFollowButton(followClickListener.view, followClickListener.player, !followClickListener.followed);
        // followed true sends "0" and false sends "1", the codes followPlayer uses for unfollow
        // and follow.
        listener.fragment.followPlayer(listener.player, listener.followed ? "0" : "1");
    }

    private static final void onClick_aroundBody1$advice(FollowClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // onClick has a single argument, the clicked View, so the body runs at most once per
        // click, and only when ClickFilter.isClickAllowed accepts that view. An
        // EZTabLayout.TabItem argument would be checked through its view instead.
        for (Object a : args) {
            if (a instanceof View) {
                if (ClickFilter.isClickAllowed((View) a)) {
                    onClick_aroundBody0(listener, v, proceedingJoinPoint);
                }
            } else if (a instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) a).view)) {
                    onClick_aroundBody0(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
