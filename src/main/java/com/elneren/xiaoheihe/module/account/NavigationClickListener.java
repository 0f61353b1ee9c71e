/*
 * Passes a click on the navigation control to handleNavigationClick on the owning activity.
 * onClick creates a join point holding the clicked view, and aroundClick checks that view with
 * ClickFilter before calling handleClick. The static join-point part is built once, when the class
 * initializes.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    /**
     * The activity is fixed at construction and is the only state an instance holds.
     */
    NavigationClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // makeJP takes the static part set up in the static block, and every click on every
        // instance reuses that same object.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", NavigationClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$10", "android.view.View", "v", "", "void"), 509);
    }

    private static final void handleClick(NavigationClickListener t, View v, JoinPoint joinPoint) {
        t.activity.handleNavigationClick();
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(NavigationClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(t, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // For a TabItem argument the filter is applied to the item's view, not to the item
                // itself.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(t, v, pjp);
                }
            }
        }
    }

}
