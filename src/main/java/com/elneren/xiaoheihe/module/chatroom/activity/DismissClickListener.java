/*
 * Dismisses a CustomDialog when a clicked view passes ClickFilter. onClick wraps the view in an
 * AspectJ join point built from a static part that the class initializer prepares once.
 * dispatchAction checks each argument of that join point against the filter, and runAction does
 * the dismissal.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final CustomDialog dialog;

    DismissClickListener(ChatRoomActivity chatRoomActivity, CustomDialog customDialog) {
        this.activity = chatRoomActivity;
        this.dialog = customDialog;
    }

    /**
     * Dismisses the dialog given to the constructor; nothing else about the click changes the
     * outcome.
     */
    private static final void runAction(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        dismissClickListener.dialog.dismiss();
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(dismissClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(dismissClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Runs once when the class loads, so clickPointcut is set before any onClick can read it.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", DismissClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$52", "android.view.View", "v", "", "void"), 2415);
    }

    @Override
    public void onClick(View view) {
        // The join point holds this listener as both this and target, and the view as its only
        // argument, so dispatchAction sees one element. A null view matches neither instanceof
        // check, and nothing happens.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Has no initializer, so the value set by the static block above survives; an initializer here
     * would run after that block and overwrite it.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
