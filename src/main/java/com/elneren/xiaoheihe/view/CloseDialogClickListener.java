/*
 * Close-button handler that dismisses its dialog. onClick builds a join point around the clicked
 * view from a static part created at class load. dispatchClick lets handleClick run only when
 * ClickFilter.isClickAllowed accepts that view, and handleClick's only action is the dismissal.
 */
package com.elneren.xiaoheihe.view;

import android.app.Dialog;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class CloseDialogClickListener implements View.OnClickListener {
    /**
     * One static part shared by all instances, assigned in the static block before any instance
     * exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", CloseDialogClickListener.class);
        // Built once and reused for every click on any instance.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$15", "android.view.View", "v", "", "void"), 421);
    }

    private static final void handleClick(CloseDialogClickListener closeDialogClickListener, View view, JoinPoint joinPoint) {
        // The only effect of an accepted click: there is no callback and no navigation.
        closeDialogClickListener.dialog.dismiss();
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(CloseDialogClickListener closeDialogClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs returns the single clicked view given to makeJP, so the loop makes one filter
        // check per click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(closeDialogClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(closeDialogClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener itself is the this object and the target of the join point.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
