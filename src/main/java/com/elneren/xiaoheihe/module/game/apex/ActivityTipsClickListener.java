/*
 * Asks the user in a confirmation dialog whether to stop showing an activity tip, once ClickFilter
 * allows the click. The listener keeps the fragment, the tip's container and its activity object.
 * The positive button's DontDisplayClickListener reads group and obj back through this listener,
 * and the cancel button gets ActivityTipsCancelListener. onClick builds an AspectJ join point from
 * the class-wide static part, and checkClickAspect decides whether showActivityTipsDialog runs.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentActivityObj;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivityTipsClickListener implements View.OnClickListener {
    /**
     * group and obj are not used here: DontDisplayClickListener hides group and builds its
     * preference key from obj's activity id.
     */
    final ViewGroup group;
    final ApexContentActivityObj obj;
    final ApexGameDataFragment fragment;

    ActivityTipsClickListener(ApexGameDataFragment fragment, ViewGroup group, ApexContentActivityObj obj) {
        this.fragment = fragment;
        this.group = group;
        this.obj = obj;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Must stay declared above the static block, because the null initializer and the block run in
     * textual order. Declared below it, the field would be reset to null after initJoinPoints.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", ActivityTipsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$17", "android.view.View", "v", "", "void"), 701);
    }

    private static final void showActivityTipsDialog(ActivityTipsClickListener activityTipsClickListener, View view, JoinPoint joinPoint) {
        // getString needs the fragment to be attached when the click arrives. Each button handler
        // receives this listener so that it can reach group and obj.
        new CustomDialog.DialogBuilder(activityTipsClickListener.fragment.activity).setTitle(activityTipsClickListener.fragment.getString(R.string.prompt)).setMessage(activityTipsClickListener.fragment.getString(R.string.do_not_display_activity_tips)).setPositiveButton(R.string.dont_display, new DontDisplayClickListener(activityTipsClickListener)).setNegativeButton(R.string.cancel, new ActivityTipsCancelListener(activityTipsClickListener)).show();
    }

    /**
     * Only the clicked view is in the argument array, so at most one dialog opens per click.
     */
    private static final void checkClickAspect(ActivityTipsClickListener activityTipsClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    showActivityTipsDialog(activityTipsClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                showActivityTipsDialog(activityTipsClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
