/*
 * Routes a click on the other-login control to the activity's handleAlternateLoginClick, the same
 * method AlternateLoginClickListener calls, so both controls act alike. onClick wraps the clicked
 * view in a join point, and aroundClick runs handleClick when ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherLoginClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    OtherLoginClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The join point's argument list is just v, so aroundClick loops over one element.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", OtherLoginClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$16", "android.view.View", "v", "", "void"), 555);
    }

    private static final void handleClick(OtherLoginClickListener t, View v, JoinPoint joinPoint) {
        // Any change to what this click does belongs in handleAlternateLoginClick, and it changes
        // AlternateLoginClickListener as well.
        t.activity.handleAlternateLoginClick();
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(OtherLoginClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                // If the filter refuses the view, nothing in this listener runs.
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
