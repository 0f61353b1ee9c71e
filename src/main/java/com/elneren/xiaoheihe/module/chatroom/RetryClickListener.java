/*
 * Refetches the recharge options when the add icon next to the hrice balance is tapped. The tap
 * goes through an AspectJ join point built from the static signature and then through ClickFilter.
 * An accepted tap calls loadRechargeOptions on the owning MyChatRoomActivity, whose success
 * handler shows the recharge dialog when any items come back.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RetryClickListener implements View.OnClickListener {
    /**
     * Prepared once at class load and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", RetryClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$6", "android.view.View", "v", "", "void"), 301);
    }

    private static final void runRetryLoad(RetryClickListener listener, View view, JoinPoint joinPoint) {
        // Each accepted tap starts a new request. An existing dialog is shown again, but it keeps
        // the rows it was first built with.
        listener.activity.loadRechargeOptions();
    }

    /**
     * The only argument is the tapped view. The reload runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts it.
     */
    private static final void checkClickAspect(RetryClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runRetryLoad(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runRetryLoad(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    RetryClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The join point holds this listener as this and target, and the tapped view as its sole
        // argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
