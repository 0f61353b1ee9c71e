/*
 * Clears the number and password inputs of the RegisterOrLoginActivityV2 passed to the constructor
 * when clicked. A join-point description is built once in the static initializer. onClick wraps
 * the clicked view in a join point, and aroundClick lets the reset run only if ClickFilter allows
 * that view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RegisterOrLoginActivityV2$ClearInputClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final RegisterOrLoginActivityV2 activity;

    static {
        initJoinPoints();
    }

    RegisterOrLoginActivityV2$ClearInputClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", RegisterOrLoginActivityV2$ClearInputClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$25", "android.view.View", "v", "", "void"), 684);
    }

    private static final void runClickAction(RegisterOrLoginActivityV2$ClearInputClickListener wrapper, View v, JoinPoint joinPoint) {
        // One allowed click clears the number and the password together. Nothing else in the
        // activity is touched.
        wrapper.activity.etNumber.setText("");
        wrapper.activity.etPwd.setText("");
    }

    // Runs the click action for every argument the click filter lets through
    private static final void aroundClick(RegisterOrLoginActivityV2$ClearInputClickListener wrapper, View v, JoinPoint pjp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
        // The join point uses this listener as both this and target, with the clicked view as its
        // only argument, which aroundClick then reads back through getArgs.
        JoinPoint pjp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, pjp, ClickAspect.aspectOf(), (ProceedingJoinPoint) pjp);
    }
}
