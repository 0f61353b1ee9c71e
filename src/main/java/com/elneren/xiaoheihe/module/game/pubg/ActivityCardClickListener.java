/*
 * Handles a tap on the activity card. Each click builds an AspectJ join point for this onClick,
 * and checkClick lets the action through only when ClickFilter.isClickAllowed accepts the tapped
 * view. showActivityDialog then opens a prompt dialog whose confirm button hands this listener to
 * DontDisplayClickListener, which reads the fragment and activityObj held here. Its cancel button
 * goes to CancelClickListener. The static initializer builds clickPoint once, and every instance
 * shares it.
 */
package com.elneren.xiaoheihe.module.game.pubg;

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
    final ActivityObj activityObj;
    final PUBGGameDataFragment fragment;

    ActivityCardClickListener(PUBGGameDataFragment fragment, ActivityObj activityObj) {
        this.fragment = fragment;
        this.activityObj = activityObj;
    }

    /**
     * Builds the dialog on the fragment's activity, with title and message taken from string
     * resources. show() is the last call, so the dialog appears only after both buttons are
     * attached.
     */
    private static final void showActivityDialog(ActivityCardClickListener listener, View v, JoinPoint joinPoint) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(listener.fragment.activity);
        String title = listener.fragment.getString(R.string.prompt);
        CustomDialog.DialogBuilder titled = builder.setTitle(title);
        String message = listener.fragment.getString(R.string.do_not_display_activity_tips);
        CustomDialog.DialogBuilder withMessage = titled.setMessage(message);
        DontDisplayClickListener dontDisplay = new DontDisplayClickListener(listener);
        CustomDialog.DialogBuilder withPositive = withMessage.setPositiveButton(R.string.dont_display, dontDisplay);
        CancelClickListener cancel = new CancelClickListener(listener);
        CustomDialog.DialogBuilder withNegative = withPositive.setNegativeButton(R.string.cancel, cancel);
        withNegative.show();
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(ActivityCardClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The args hold the clicked view that onClick passed to makeJP. A null view fails both
        // instanceof tests, so no dialog opens.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showActivityDialog(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    showActivityDialog(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * clickPoint has no initializer of its own, so the value that initJoinPoints sets from the
     * static block above stays in place. Writing "= null" here would wipe it, because the static
     * block runs first.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", ActivityCardClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$20", "android.view.View", "v", "", "void"), 1001);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
