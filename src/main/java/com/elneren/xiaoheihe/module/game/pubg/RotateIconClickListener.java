/*
 * Spins the refresh icon and refreshes account data on a filtered tap. The animator is kept in the
 * fragment's refreshAnimator field, so it is created once and bound to the iconView of whichever
 * listener fires first. Any later listener reuses that same animator. onClick builds the join
 * point, and checkClick lets startIconRotation run only when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RotateIconClickListener implements View.OnClickListener {
    final ImageView iconView;
    final PUBGGameDataFragment fragment;

    RotateIconClickListener(PUBGGameDataFragment fragment, ImageView iconView) {
        this.fragment = fragment;
        this.iconView = iconView;
    }

    private static final void startIconRotation(RotateIconClickListener listener, View v, JoinPoint joinPoint) {
        // Created lazily: one full turn per 1000 ms at constant speed, repeating without end.
        // Animation.RESTART and Animation.INFINITE hold the same values as ValueAnimator's RESTART
        // and INFINITE, so the animator reads them as intended. addAnimator then hands the
        // animator to the fragment.
        if (listener.fragment.refreshAnimator == null) {
            listener.fragment.refreshAnimator = ObjectAnimator.ofFloat(listener.iconView, "rotation", 0, 360);
            listener.fragment.refreshAnimator.setRepeatMode(Animation.RESTART);
            listener.fragment.refreshAnimator.setDuration(1000);
            listener.fragment.refreshAnimator.setInterpolator(new LinearInterpolator());
            listener.fragment.refreshAnimator.setRepeatCount(Animation.INFINITE);
            listener.fragment.addAnimator(listener.fragment.refreshAnimator);
        }

        // Skipping start while the animator is running keeps a repeated tap from restarting the
        // spin.
        if (!listener.fragment.refreshAnimator.isRunning()) {
            listener.fragment.refreshAnimator.start();
        }

        // This runs on every allowed tap, even while the icon is already spinning.
        listener.fragment.refreshAccountData();
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(RotateIconClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startIconRotation(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    startIconRotation(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block sets this once. Keep the field without an initializer so that value is not
     * overwritten.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", RotateIconClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$43", "android.view.View", "v", "", "void"), 1591);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
