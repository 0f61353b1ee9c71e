/*
 * Asks, through a custom dialog, whether the activity card should stop being shown when its tips
 * control is clicked. onClick builds an AspectJ join point around the clicked view and hands it to
 * aroundClick, which consults ClickFilter and only then calls showTipsDialog. The dialog's buttons
 * get a DontDisplayActivityListener and a CancelActivityDialogListener, each holding this listener
 * so they can reach the fragment and the activity object.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivityTipsClickListener implements View.OnClickListener {
    final ActivityObj activityObj;
    final CSGOGameDataFragment fragment;

    ActivityTipsClickListener(CSGOGameDataFragment fragment,ActivityObj activityObj){
        this.fragment=fragment;
        this.activityObj=activityObj;
    }


    /**
     * Describes this class's onClick execution; it is built once in the static initializer, so it
     * is set before any instance's onClick reads it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", ActivityTipsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$15", "android.view.View", "v", "", "void"), 674);
    }

    private static final void showTipsDialog(ActivityTipsClickListener listener, View v, JoinPoint joinPoint) {
        // The fragment's activity field is the dialog's context, and both the title and the
        // message are read through the fragment.
        new CustomDialog.DialogBuilder(listener.fragment.activity)
                .setTitle(listener.fragment.getString(R.string.prompt))
                .setMessage(listener.fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DontDisplayActivityListener(listener))
                .setNegativeButton(R.string.cancel, new CancelActivityDialogListener(listener))
                .show();
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(ActivityTipsClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passed only v to makeJP, so this loop sees one argument; a null v matches
        // neither branch and no dialog appears.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showTipsDialog(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showTipsDialog(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast relies on the AspectJ runtime's join point object also implementing
        // ProceedingJoinPoint.
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }
}
