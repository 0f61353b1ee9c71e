/*
 * Flips the checked state of the activity's cb_privacy on each click that ClickFilter allows.
 * onClick builds a join point around the view, aroundClick checks it, and handleClick reads the
 * current state and writes its inverse. WeixinShareClickListener reads the same box to decide
 * whether third-party login may go ahead.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyCheckToggleClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    PrivacyCheckToggleClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing changes if ClickFilter rejects the view or if v is null.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Set in the static block; declaring it above that block keeps the assignment from being reset
     * to null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", PrivacyCheckToggleClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$19", "android.view.View", "v", "", "void"), 591);
    }

    private static final void handleClick(PrivacyCheckToggleClickListener t, View v, JoinPoint joinPoint) {
        // The new state is derived from the current one, so two allowed clicks return the box to
        // where it started.
        t.activity.cb_privacy.setChecked(!t.activity.cb_privacy.isChecked());
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(PrivacyCheckToggleClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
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
