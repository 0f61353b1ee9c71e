/*
 * Handles a click on an activity tip by asking whether to stop showing it. onClick wraps the
 * clicked view in an AspectJ join point and hands it to the advice method. The advice calls
 * showDontDisplayDialog for each argument that ClickFilter allows, and the view is the only
 * argument. The dialog's confirm button gets a DontDisplayClickListener and its cancel button an
 * ActivityTipCancelClickListener, both built from this listener, so they read its fragment, group
 * and activityObj fields.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivityTipClickListener implements View.OnClickListener {
    /**
     * Built by the static initializer before any instance exists and shared by every onClick call
     * as the static part of its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    final R6GameDataFragment fragment;
    /**
     * Its activity id forms the preference key that DontDisplayClickListener writes.
     */
    final ActivityObj activityObj;
    /**
     * The view holding the tip, which DontDisplayClickListener hides when the user confirms.
     */
    final ViewGroup group;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", ActivityTipClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$15", "android.view.View", "v", "", "void"), 773);
    }

    ActivityTipClickListener(R6GameDataFragment r6GameDataFragment, ViewGroup viewGroup, ActivityObj activityObj2) {
        this.fragment = r6GameDataFragment;
        this.group = viewGroup;
        this.activityObj = activityObj2;
    }

    private static final void showDontDisplayDialog(ActivityTipClickListener activityTipClickListener, View view, JoinPoint joinPoint) {
        // Reads fragment.activity and the fragment's strings when the click is handled, so the
        // fragment must still have its activity then.
        new CustomDialog.DialogBuilder(activityTipClickListener.fragment.activity).setTitle(activityTipClickListener.fragment.getString(R.string.prompt)).setMessage(activityTipClickListener.fragment.getString(R.string.do_not_display_activity_tips)).setPositiveButton(R.string.dont_display, new DontDisplayClickListener(activityTipClickListener)).setNegativeButton(R.string.cancel, new ActivityTipCancelClickListener(activityTipClickListener)).show();
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void showDontDisplayDialogAdvice(ActivityTipClickListener activityTipClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // A null view passes neither instanceof test, so it shows no dialog, and neither does a
        // view that ClickFilter rejects.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    showDontDisplayDialog(activityTipClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                showDontDisplayDialog(activityTipClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, and the clicked view as
        // its single argument, which the advice loop inspects.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        showDontDisplayDialogAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
