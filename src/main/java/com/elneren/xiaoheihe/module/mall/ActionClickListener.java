/*
 * Sends a click on an order action button to MallOrderDetailActivity.performOrderAction, but only
 * if ClickFilter allows the click. onClick wraps the clicked view in a new AspectJ join point.
 * That join point is built from a static part shared by every instance. checkClickAspect then
 * reads the join point's arguments and calls runAction for each one the filter allows. The static
 * part is built at class load, so it exists before any click arrives.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActionClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;

    ActionClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Runs once when the class loads, so joinPoint is set before onClick can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", ActionClickListener.class);
        // Describes the execution of a public void onClick that takes one View named v; the
        // trailing number is passed through unchanged.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$29", "android.view.View", "v", "", "void"),
                1471);
    }

    private static final void runAction(ActionClickListener listener, View v, JoinPoint point) {
        // Acts only on the activity; the view and join point are not read here.
        listener.activity.performOrderAction();
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(ActionClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // makeJP was given only v, so this array holds one element and the action runs at most
        // once per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    runAction(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    runAction(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ActionClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
