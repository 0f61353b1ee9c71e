/*
 * Closes the recharge dialog when its close icon is tapped. Each tap becomes an AspectJ join point
 * built from a signature prepared once in the static initializer. checkClickAspect lets
 * ClickFilter accept or reject the tapped view, and an accepted tap reaches runCloseAction, which
 * leaves the dismissal itself to the owning MyChatRoomActivity.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogCloseClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer when the class loads, before any instance can receive a
     * click.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", DialogCloseClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$12", "android.view.View", "v", "", "void"), 386);
    }

    private static final void runCloseAction(DialogCloseClickListener listener, View view, JoinPoint joinPoint) {
        // dismissRechargeDialog already returns quietly when the activity is finishing, no dialog
        // exists yet or the dialog is hidden, so this method needs no checks of its own.
        listener.activity.dismissRechargeDialog();
    }

    /**
     * The join point's arguments hold only the clicked view. The close runs at most once per
     * click, and only when ClickFilter.isClickAllowed passes that view.
     */
    private static final void checkClickAspect(DialogCloseClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runCloseAction(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runCloseAction(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    DialogCloseClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view becomes the join point's only argument, and this listener is both its
        // this and target object.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
