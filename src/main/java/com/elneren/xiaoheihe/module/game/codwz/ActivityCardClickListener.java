/*
 * Shows a dialog asking whether to stop showing the activity card when that card is clicked.
 * onClick wraps the clicked View in an AspectJ join point built from a static part that is created
 * once per class. checkClickAndRun passes the join point's arguments through ClickFilter, and only
 * an accepted argument leads to showHideActivityDialog. The dialog's buttons receive this
 * listener, and HideActivityDialogListener reads the fragment and activity object kept here.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ActivityCardClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;
    final ActivityObj activityObj;

    ActivityCardClickListener(CODWZGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    /**
     * Set once in the static block and shared by every instance; onClick reads it, so it has to be
     * built before any click arrives.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", ActivityCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$18", "android.view.View", "v", "", "void"), 712);
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so the loop in checkClickAndRun sees
        // exactly one element. A null v matches neither type check, so nothing runs.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void showHideActivityDialog(ActivityCardClickListener listener, View v, JoinPoint joinPoint) {
        // Builds the dialog on fragment.activity, so the fragment must still have its activity.
        // Each button gets its own listener that wraps this one.
        new CustomDialog.DialogBuilder(listener.fragment.activity)
                .setTitle(listener.fragment.getString(R.string.prompt))
                .setMessage(listener.fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new HideActivityDialogListener(listener))
                .setNegativeButton(R.string.cancel, new CancelActivityDialogListener(listener))
                .show();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(ActivityCardClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so the dialog opens at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    showHideActivityDialog(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                showHideActivityDialog(listener, v, pjp);
            }
        }
    }
}
