/*
 * Handles a tap on an activity tip in the ACO data fragment. After the ClickFilter check in
 * aroundClickAdvice, it shows a prompt dialog. The dialog's positive button hides the tip and its
 * negative button just closes the dialog. The button listeners receive this listener itself and
 * read its layout and ActivityObj when pressed.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActivityTipClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ACOGameDataFragment.java", ActivityTipClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment$25", "android.view.View", "v", "", "void"), 1074);
    }

    /**
     * The tip's container, which the positive button hides. It is kept here so the dialog's
     * listener can reach it after onClick has returned.
     */
    final ViewGroup layout;
    final ActivityObj activityObj;
    final ACOGameDataFragment fragment;

    ActivityTipClickListener(ACOGameDataFragment fragment, ViewGroup layout, ActivityObj obj) {
        this.fragment = fragment;
        this.layout = layout;
        this.activityObj = obj;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        aroundClickAdvice(this,v,joinPoint,aspect,proceedingJoinPoint);
    }

    /**
     * The dialog is built on the fragment's activity, so the fragment must be attached when the
     * tap arrives. Nothing changes until the user picks a button.
     */
    private static final void showDontDisplayDialog(ActivityTipClickListener listener, View v, JoinPoint joinPoint) {
        new CustomDialog.DialogBuilder(listener.fragment.activity).setTitle(listener.fragment.getString(R.string.prompt)).setMessage(listener.fragment.getString(R.string.do_not_display_activity_tips)).setPositiveButton(R.string.dont_display, new ActivityTipDismissListener(listener)).setNegativeButton(R.string.cancel, new DismissDialogListener(listener)).show();
    }

    // Runs the click only for views the click checker accepts
    private static final void aroundClickAdvice(ActivityTipClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only v, so the array has one element and at most one dialog opens
        // per tap.
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showDontDisplayDialog(listener,v,proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                showDontDisplayDialog(listener,v,proceedingJoinPoint);
            }
            i++;
        }
    }
}
