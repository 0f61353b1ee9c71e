/*
 * Flips the fragment's dataExpanded flag and calls toggleExpandedData, but only when ClickFilter
 * accepts the tapped view. onClick builds the join point, onClickAspect filters it, and toggleFlag
 * performs the flip.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlagToggleClickListener implements View.OnClickListener {
    /**
     * Static join-point metadata, filled once by the static initializer before any tap.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                FlagToggleClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$15", "android.view.View", "v", "", "void"), 738);
    }

    final AcGameDataFragment fragment;

    FlagToggleClickListener(AcGameDataFragment fragment) { this.fragment = fragment; }

    private static final void toggleFlag(FlagToggleClickListener clickListener, View v, JoinPoint joinPoint) {
        // The flag is negated before toggleExpandedData runs, so that call sees the updated value;
        // each accepted tap alternates the state.
        clickListener.fragment.dataExpanded = !clickListener.fragment.dataExpanded;
        clickListener.fragment.toggleExpandedData();
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(FlagToggleClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // A single view argument means toggleFlag runs at most once per tap, and not for a null
        // view.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleFlag(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleFlag(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the per-tap join point with v as its only argument.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
