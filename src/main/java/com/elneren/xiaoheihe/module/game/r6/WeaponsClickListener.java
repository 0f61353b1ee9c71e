/*
 * Opens the player's weapons screen for the account the fragment shows, then writes a log line.
 * Clicks pass ClickFilter in aroundClick before handleClick runs. handleClick builds the intent
 * with R6PlayerWeaponsActivity.getIntent from the fragment's activity and accountId, and starts it
 * from that activity.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WeaponsClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances and set once when the class loads.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", WeaponsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$17", "android.view.View", "v", "", "void"), 829);
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so each accepted click opens at most one screen.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    WeaponsClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(WeaponsClickListener weaponsClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch and nothing opens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(weaponsClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(weaponsClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(WeaponsClickListener weaponsClickListener, View view, JoinPoint joinPoint) {
        // activity and accountId are read at click time. A null activity throws here.
        weaponsClickListener.fragment.activity.startActivity(R6PlayerWeaponsActivity.getIntent(weaponsClickListener.fragment.activity, weaponsClickListener.fragment.accountId));
        // Logged once startActivity returns. The launch is queued, so the screen may not be
        // visible yet.
        LogUtils.printLog("cqtest", " Weapon All");
    }
}
