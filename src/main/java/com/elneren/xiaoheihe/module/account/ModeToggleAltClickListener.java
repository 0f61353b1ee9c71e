/*
 * Sets the activity's mode to 1 or 2 by parity and then refreshes the mode-dependent views. The
 * click reaches handleClick only through aroundClick, which checks the clicked view with
 * ClickFilter. The mode field lives on the activity and is also read or written by the login,
 * toggle and share listeners.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeToggleAltClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    ModeToggleAltClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", ModeToggleAltClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$14", "android.view.View", "v", "", "void"), 538);
    }

    private static final void handleClick(ModeToggleAltClickListener t, View v, JoinPoint joinPoint) {
        // Odd values map to 1 and even values to 2: 3 gives 1, 4 gives 2, and 1 or 2 stay as they
        // are. Java's remainder keeps the sign, so -1 % 2 is -1 and a negative odd mode becomes 2.
        if (t.activity.mode % 2 == 1) {
            t.activity.mode = 1;
        } else {
            t.activity.mode = 2;
        }
        // Runs after the assignment so the views are redrawn from the new mode.
        t.activity.refreshModeViews();
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(ModeToggleAltClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
