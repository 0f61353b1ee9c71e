/*
 * Flips the activity between mode 1 and mode 2 and then redraws the views that depend on it.
 * onClick turns the click into a join point, and aroundClick checks the clicked view with
 * ClickFilter. handleClick writes the activity's shared mode field before calling
 * refreshModeViews.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeToggleClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    ModeToggleClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null v fails both instanceof checks in aroundClick, so the mode is left unchanged.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", ModeToggleClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$11", "android.view.View", "v", "", "void"), 515);
    }

    private static final void handleClick(ModeToggleClickListener t, View v, JoinPoint joinPoint) {
        // Only 1 leads to 2; 2 and every other value, such as 0 or 3, become 1, so any starting
        // mode lands in the 1/2 pair after one click.
        if (t.activity.mode == 1) {
            t.activity.mode = 2;
        } else {
            t.activity.mode = 1;
        }
        // Called after mode is written so refreshModeViews sees the new value.
        t.activity.refreshModeViews();
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(ModeToggleClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(t, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(t, v, pjp);
                }
            }
        }
    }

}
