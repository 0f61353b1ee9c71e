/*
 * Handles the confirm button of an AlertDialog by closing the dialog and handing the stored User
 * to the activity's onUserConfirmed. The activity, dialog and user are fixed at construction.
 * onClick builds a join point around the clicked view, and aroundClick runs handleClick only when
 * ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogConfirmClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;
    final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Passed on unchanged to onUserConfirmed; no null check is made here.
     */
    final User user;

    DialogConfirmClickListener(RegisterOrLoginActivityV2 activity, androidx.appcompat.app.AlertDialog dialog, User user) {
        this.activity = activity;
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, which aroundClick reads back through getArgs.
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Declared with null before the static block, so initJoinPoints runs afterwards and leaves the
     * built static part in place.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", DialogConfirmClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$41", "android.view.View", "v", "", "void"), 1756);
    }

    private static final void handleClick(DialogConfirmClickListener t, View v, JoinPoint joinPoint) {
        // Dismissing first means the dialog is already closed when onUserConfirmed runs, even if
        // that call throws.
        t.dialog.dismiss();
        t.activity.onUserConfirmed(t.user);
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(DialogConfirmClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(t, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(t, v, pjp);
                }
            }
        }
    }

}
