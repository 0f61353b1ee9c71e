/*
 * Handles a click on an activity tips view by asking the user, in a prompt dialog, whether to stop
 * showing these tips. Each click is wrapped in an AspectJ join point and passed to aspectOnClick,
 * which checks the clicked view with ClickFilter before opening the dialog. The dialog's two
 * buttons receive this listener, so the chosen action can reach tipsView and activityObj.
 */
package com.elneren.xiaoheihe.module.game.ac;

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

class ActivityTipsClickListener implements View.OnClickListener {

    /**
     * Fragment whose activity hosts the dialog and whose string resources supply its title and
     * message.
     */
    final AcGameDataFragment fragment;
    /**
     * View group that the dialog's positive button hides through DialogDontDisplayListener.
     */
    final ViewGroup tipsView;
    final ActivityObj activityObj;

    ActivityTipsClickListener(AcGameDataFragment fragment, ViewGroup tipsView, ActivityObj activityObj) {
        this.fragment = fragment;
        this.tipsView = tipsView;
        this.activityObj = activityObj;
    }

    /**
     * Static join point describing the onClick execution; it is built once when the class loads
     * and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", ActivityTipsClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$22", "android.view.View", "v", "", "void"), 939);
    }

    @Override
    public void onClick(View view) {
        // The join point carries the clicked view as its only argument, and aspectOnClick inspects
        // that argument.
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void showDontDisplayDialog(ActivityTipsClickListener this_, View view, JoinPoint joinPoint) {
        // The positive button hides the tips and stores a flag, while the negative button only
        // closes the dialog.
        new CustomDialog.DialogBuilder(this_.fragment.activity)
                .setTitle(this_.fragment.getString(R.string.prompt))
                .setMessage(this_.fragment.getString(R.string.do_not_display_activity_tips))
                .setPositiveButton(R.string.dont_display, new DialogDontDisplayListener(this_))
                .setNegativeButton(R.string.cancel, new DialogCancelListener(this_))
                .show();
    }

    /**
     * Runs the action once for each argument that passes ClickFilter: a View is checked directly,
     * and an EZTabLayout.TabItem is checked through its view field. With the single view argument
     * from onClick, the dialog opens at most once per click, and a null view matches neither
     * branch, so nothing happens.
     */
    private static final void aspectOnClick(ActivityTipsClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showDontDisplayDialog(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                showDontDisplayDialog(this_, view, pjp);
            }
        }
    }

}
