/*
 * Flips the fragment's expanded-data flag and calls the fragment's toggleExpandedData when the
 * toggle control is clicked. onClick wraps the View in an AspectJ join point built once for the
 * class. checkClickAndRun passes it through ClickFilter, and toggleAndRefresh runs for an accepted
 * argument.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ToggleClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    ToggleClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", ToggleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$15", "android.view.View", "v", "", "void"), 671);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void toggleAndRefresh(ToggleClickListener listener, View v, JoinPoint joinPoint) {
        // The flag is flipped before toggleExpandedData is called, so that call sees the new
        // value. Each accepted click inverts the flag, so two clicks return it to where it
        // started.
        listener.fragment.dataExpanded = !listener.fragment.dataExpanded;
        listener.fragment.toggleExpandedData();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(ToggleClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so the flag flips at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    toggleAndRefresh(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                toggleAndRefresh(listener, v, pjp);
            }
        }
    }
}
