/*
 * Switches the RegisterOrLoginActivityV2 it holds to another mode when clicked, first saving the
 * typed phone number into that activity. The static initializer prepares a single join-point
 * description. Each onClick wraps the clicked view in a join point, and aroundClick checks that
 * view with ClickFilter before the switch runs.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RegisterOrLoginActivityV2$SwitchModeClickListener implements View.OnClickListener {
    /**
     * Null until the class initializer runs initJoinPoints. onClick relies on it already being
     * set.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final RegisterOrLoginActivityV2 activity;

    static {
        initJoinPoints();
    }

    RegisterOrLoginActivityV2$SwitchModeClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", RegisterOrLoginActivityV2$SwitchModeClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$33", "android.view.View", "v", "", "void"), 1304);
    }

    private static final void runClickAction(RegisterOrLoginActivityV2$SwitchModeClickListener wrapper, View v, JoinPoint joinPoint) {
        RegisterOrLoginActivityV2 registerOrLoginActivityV2 = wrapper.activity;
        // The number is copied from etNumber into phoneNumber before switchMode(4) is called, so
        // the typed value is recorded on the activity before the mode changes.
        registerOrLoginActivityV2.phoneNumber = registerOrLoginActivityV2.etNumber.getText().toString();
        wrapper.activity.switchMode(4);
    }

    // Runs the click action for every argument the click filter lets through
    private static final void aroundClick(RegisterOrLoginActivityV2$SwitchModeClickListener wrapper, View v, JoinPoint pjp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter rejects the view, neither the number copy nor the mode switch happens.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickAction(wrapper, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runClickAction(wrapper, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener itself is passed as both this and target, and the clicked view becomes the
        // single argument that aroundClick filters on.
        JoinPoint pjp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, pjp, ClickAspect.aspectOf(), (ProceedingJoinPoint) pjp);
    }
}
