/*
 * Starts binding the shown player's R6 account when the player id is clicked. After ClickFilter
 * accepts the click in aroundClick, handleClick calls the fragment's bindR6Account. It passes the
 * fragment's nickname, the fixed type string r6, and the id of the player held in the fragment's
 * playerOverview.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PlayerIdClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances, set once when the class loads.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", PlayerIdClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$21", "android.view.View", "v", "", "void"), 911);
    }

    @Override
    public void onClick(View v) {
        // A new join point per click, carrying v as its sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    PlayerIdClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(PlayerIdClickListener playerIdClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch, so no bind call is made.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(playerIdClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(playerIdClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(PlayerIdClickListener playerIdClickListener, View view, JoinPoint joinPoint) {
        // Local alias for the fragment, used for the call and the nickname. The player id is still
        // read through the listener's field, which refers to the same fragment.
        R6GameDataFragment r6GameDataFragment = playerIdClickListener.fragment;
        // playerOverview and its player must be non-null when clicked, or this throws. All values are
        // read at click time.
        r6GameDataFragment.bindR6Account(r6GameDataFragment.nickname, "r6", playerIdClickListener.fragment.playerOverview.getPlayer().getId());
    }
}
