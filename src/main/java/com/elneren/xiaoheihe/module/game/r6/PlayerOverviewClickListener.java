/*
 * Opens the overview screen of one friend when a ranking row is tapped. The id and name are
 * captured when FriendRankAdapter binds the row. onClick wraps the tap in an AspectJ join point
 * built from the static part prepared once at class load. handleClick passes the tap on only if
 * ClickFilter.isClickAllowed accepts the view, and openOverview then starts the activity with the
 * intent from createIntentWithName.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PlayerOverviewClickListener implements View.OnClickListener {
    /**
     * Set by initPointcuts in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final String playerId;
    final String playerName;
    final FriendRankAdapter adapter;

    PlayerOverviewClickListener(FriendRankAdapter adapter, String id, String name) {
        this.adapter = adapter;
        this.playerId = id;
        this.playerName = name;
    }


    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("R6FriendRankFragment.java", PlayerOverviewClickListener.class);
        clickJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.r6.R6FriendRankFragment$1$1",
                        "android.view.View", "v", "",
                        "void"), 157);
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        handleClick(this, v, jp, aspect, (ProceedingJoinPoint) jp);
    }


    private static final void handleClick(PlayerOverviewClickListener listener, View view, JoinPoint jp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {

        // The join point's only argument is v, so a non-null View is checked once; a null v
        // matches neither branch and nothing opens.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openOverview(listener, view, joinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openOverview(listener, view, joinPoint);
                }
            }
        }
    }

    private static final void openOverview(PlayerOverviewClickListener listener, View view, JoinPoint jp) {
        // The tapped view's own context builds the intent and starts the activity, so the listener
        // holds no reference to the fragment or activity.
        Intent intent = R6PlayerOverViewActivity.createIntentWithName(view.getContext(), listener.playerId, listener.playerName);
        view.getContext().startActivity(intent);
    }
}
