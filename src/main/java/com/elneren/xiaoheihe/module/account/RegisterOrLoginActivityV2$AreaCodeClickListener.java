/*
 * Opens the area-code picker when clicked, acting on the RegisterOrLoginActivityV2 passed to its
 * constructor. The static initializer builds one AspectJ join-point description when the class
 * loads. Each onClick wraps the clicked view in a join point and hands it to aroundClick.
 * aroundClick asks ClickFilter whether that view may fire, and only then calls runClickAction.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RegisterOrLoginActivityV2$AreaCodeClickListener implements View.OnClickListener {
    /**
     * Shared by every instance. It is set once by initJoinPoints and read on every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final RegisterOrLoginActivityV2 activity;

    static {
        initJoinPoints();
    }

    RegisterOrLoginActivityV2$AreaCodeClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", RegisterOrLoginActivityV2$AreaCodeClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$23", "android.view.View", "v", "", "void"), 664);
    }

    private static final void runClickAction(RegisterOrLoginActivityV2$AreaCodeClickListener wrapper, View v, JoinPoint joinPoint) {
        // Starts the picker from mActivity with request code 1, so the picker's result comes back
        // to that activity's onActivityResult carrying that code.
        wrapper.activity.mActivity.startActivityForResult(AreaCodeActivity.newIntent(wrapper.activity.mActivity), 1);
    }

    // Runs the click action for every argument the click filter lets through
    private static final void aroundClick(RegisterOrLoginActivityV2$AreaCodeClickListener wrapper, View v, JoinPoint pjp, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // The join point built in onClick carries only the clicked view as its argument, so the
        // action runs at most once per click. A null view matches neither branch, and nothing
        // happens.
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
        JoinPoint pjp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, pjp, ClickAspect.aspectOf(), (ProceedingJoinPoint) pjp);
    }
}
