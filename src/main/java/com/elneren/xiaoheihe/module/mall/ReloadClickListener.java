/*
 * Reloads the order detail by calling the activity's refreshOrderDetail when clicked, if
 * ClickFilter allows the click. onClick wraps the view in a new AspectJ join point from a static
 * part shared by all instances. checkClickAspect then calls handleReload for each allowed
 * argument. It triggers the same refresh as RetryClickListener but carries its own static part.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ReloadClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;

    ReloadClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Class load sets joinPoint before any onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", ReloadClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$31", "android.view.View", "v", "", "void"),
                1549);
    }

    private static final void handleReload(ReloadClickListener listener, View v, JoinPoint point) {
        // Delegates wholly to the activity; neither the clicked view nor the join point affects
        // the refresh.
        listener.activity.refreshOrderDetail();
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(ReloadClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // makeJP was given only v, so one allowed click causes at most one refresh.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    handleReload(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    handleReload(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        // this is both executing object and target; v is the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(ReloadClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
