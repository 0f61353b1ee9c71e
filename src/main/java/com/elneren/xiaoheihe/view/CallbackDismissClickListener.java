/*
 * Confirm-button handler for a dialog. On an accepted click it passes the dialog to
 * DialogCallback.onConfirm, if a callback was supplied, and then dismisses the dialog. onClick
 * builds a join point around the clicked view from the static part made at class load and hands it
 * to dispatchClick, which calls handleClick only when ClickFilter.isClickAllowed accepts the view.
 */
package com.elneren.xiaoheihe.view;

import android.app.Dialog;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class CallbackDismissClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DialogCallback callback;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    CallbackDismissClickListener(DialogCallback dialogCallback, Dialog dialog) {
        this.callback = dialogCallback;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", CallbackDismissClickListener.class);
        // One static part serves every click on every instance of this listener.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$11", "android.view.View", "v", "", "void"), 340);
    }

    private static final void handleClick(CallbackDismissClickListener callbackDismissClickListener, View view, JoinPoint joinPoint) {
        DialogCallback dialogCallback = callbackDismissClickListener.callback;
        // A null callback is allowed: the dialog is still dismissed, so the button then acts as a
        // plain close.
        if (dialogCallback != null) {
            dialogCallback.onConfirm(callbackDismissClickListener.dialog);
        }
        // Dismissal follows onConfirm, so the callback receives the dialog before it is dismissed.
        callbackDismissClickListener.dialog.dismiss();
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(CallbackDismissClickListener callbackDismissClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is the clicked view, so handleClick runs once or not at
        // all for each click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(callbackDismissClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(callbackDismissClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both the this object and the target of the join point.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
