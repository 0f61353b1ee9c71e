/*
 * Submits the login or register form, choosing the activity method by the activity's current mode
 * field. onClick builds a join point around the clicked view, and aroundClick lets ClickFilter
 * decide whether the click goes ahead. handleClick reads mode at the moment of the click, not when
 * the listener was made.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginOrRegisterClickListener implements View.OnClickListener {

    /**
     * Read on every click; the listener keeps no copy of the activity's mode.
     */
    final RegisterOrLoginActivityV2 activity;

    LoginOrRegisterClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view is the join point's single argument, so handleClick runs at most once per
        // click.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", LoginOrRegisterClickListener.class);
        // Describes a public void onClick(View v) method execution and is built once, when the
        // class is initialized.
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$21", "android.view.View", "v", "", "void"), 638);
    }

    private static final void handleClick(LoginOrRegisterClickListener t, View v, JoinPoint joinPoint) {
        // Modes 1 and 2 share one submit path; any other value, such as 0 or 3, goes to
        // submitOtherMode.
        if (t.activity.mode == 1 || t.activity.mode == 2) {
            t.activity.submitLoginOrRegister();
        } else {
            t.activity.submitOtherMode();
        }
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(LoginOrRegisterClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
