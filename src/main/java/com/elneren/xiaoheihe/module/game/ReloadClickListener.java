/*
 * Handles the reload button of the game detail fragment. An accepted click only makes the fragment
 * dismiss its loading dialog. Each click goes through an AspectJ join point built from a static
 * part made when the class loads, and runIfNotFastClick lets the action run only when ClickFilter
 * allows the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final GameDetailFragment fragment;

    static {
        // Sets the static part before any click can build a join point from it.
        initJoinPoint();
    }

    ReloadClickListener(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", ReloadClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$53", "android.view.View", "v", "", "void"), 2612);
    }

    private static final void reloadData(ReloadClickListener reloadClickListener, View v, JoinPoint joinPoint) {
        // Dismissing the loading dialog is the only work done on an accepted click.
        reloadClickListener.fragment.dismissLoadingDialog();
    }

    private static final void runIfNotFastClick(ReloadClickListener reloadClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The argument array holds only v, so reloadData runs at most once per click, and a null v
        // skips it.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    reloadData(reloadClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                reloadData(reloadClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
