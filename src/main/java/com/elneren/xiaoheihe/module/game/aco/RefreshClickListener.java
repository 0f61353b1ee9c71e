/*
 * Handles a tap on the ACO data fragment's update control. After the ClickFilter check in
 * aroundClickAdvice, enableAndRefresh marks the fragment to show an update toast and then asks it
 * to request fresh data. The flag is set before requestUpdate is called, so it is already true for
 * whatever that call starts.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", RefreshClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$2", "android.view.View", "v", "", "void"), 261);
    }

    final ACOGameDataFragment fragment;

    RefreshClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this,v,joinPoint,aspect,proceedingJoinPoint);
    }

    /**
     * Two writes on the fragment in a fixed order. Reversing them would start the update while
     * showUpdateToast still holds its old value.
     */
    private static final void enableAndRefresh(RefreshClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.showUpdateToast = true;
        listener.fragment.requestUpdate();
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(RefreshClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the argument array, so one allowed tap triggers exactly one update request,
        // and a tap rejected by ClickFilter triggers none.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    enableAndRefresh(listener,v,proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                enableAndRefresh(listener,v,proceedingJoinPoint);
            }
            i++;
        }
    }
}
