/*
 * Toggles the fragment's expanded data section on click and swallows rapid repeat clicks. Clicks
 * go through aroundClick and ClickFilter before handleClick. handleClick compares the current time
 * with the fragment's lastUpdateTime, flips the fragment's expanded flag and calls
 * updateExpandState to apply it. The timing stamp and the flag both live on the fragment, so they
 * outlast any one listener instance.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DebouncedToggleListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", DebouncedToggleListener.class);
        // Static join-point descriptor built once when the class loads; the click logic never
        // reads its contents.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$24", "android.view.View", "v", "", "void"), 1093);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point per click, with v as its sole argument for the filter to check.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    DebouncedToggleListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(DebouncedToggleListener debouncedToggleListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(debouncedToggleListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(debouncedToggleListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(DebouncedToggleListener debouncedToggleListener, View view, JoinPoint joinPoint) {
        // A click within 500 ms of the previous one only restarts the timer
        if (System.currentTimeMillis() - debouncedToggleListener.fragment.lastUpdateTime < 500) {
            debouncedToggleListener.fragment.lastUpdateTime = System.currentTimeMillis();
            return;
        }
        // Stamped before toggling, so any click in the next 500 ms is swallowed.
        debouncedToggleListener.fragment.lastUpdateTime = System.currentTimeMillis();
        // The flag is stored before updateExpandState is called, so that call runs with the new
        // value already in place.
        debouncedToggleListener.fragment.expanded = !debouncedToggleListener.fragment.expanded;
        debouncedToggleListener.fragment.updateExpandState();
    }
}
