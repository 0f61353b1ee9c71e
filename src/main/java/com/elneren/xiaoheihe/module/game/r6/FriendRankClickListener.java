/*
 * Opens the friend ranking screen for the account the fragment shows. A click first passes
 * ClickFilter in aroundClick. handleClick then gets an intent from R6FriendRankActivity.getIntent,
 * using the fragment's activity and accountId, and starts it from that activity.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FriendRankClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances, filled by the static block before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", FriendRankClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$19", "android.view.View", "v", "", "void"), 871);
    }

    @Override
    public void onClick(View v) {
        // Built per click with v as its single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    FriendRankClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(FriendRankClickListener friendRankClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch and the screen is not opened.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(friendRankClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(friendRankClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(FriendRankClickListener friendRankClickListener, View view, JoinPoint joinPoint) {
        // activity and accountId are read at click time, so a changed accountId on the fragment is
        // used by the next click. A null activity here throws.
        friendRankClickListener.fragment.activity.startActivity(R6FriendRankActivity.getIntent(friendRankClickListener.fragment.activity, friendRankClickListener.fragment.accountId));
    }
}
