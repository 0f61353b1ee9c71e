/*
 * Click handler that opens the current user's home page with the "prefer_achievement" argument and
 * then dismisses the dialog it was built with. onClick wraps the clicked view in an AspectJ join
 * point made from the static part prepared at class load and passes it to dispatchClick.
 * dispatchClick calls handleClick only when ClickFilter.isClickAllowed accepts that view. The
 * context and dialog are fixed at construction and read on each accepted click.
 */
package com.elneren.xiaoheihe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class AchievementPreferenceClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set by the static initializer, which runs before any instance
     * exists, so onClick never builds a join point from null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Context context;
    final Dialog dialog;

    static {
        initJoinPoints();
    }

    AchievementPreferenceClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", AchievementPreferenceClickListener.class);
        // Built once and reused for every click; it records an onClick(View v) method-execution
        // signature that returns void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$34", "android.view.View", "v", "", "void"), 1204);
    }

    private static final void handleClick(AchievementPreferenceClickListener achievementPreferenceClickListener, View view, JoinPoint joinPoint) {
        // The target user is whatever UserUtils.getUserId() returns at click time, and start() is
        // called before the dialog is dismissed.
        LinkRouter.buildUserHome(achievementPreferenceClickListener.context, UserUtils.getUserId(), "prefer_achievement").start();
        achievementPreferenceClickListener.dialog.dismiss();
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(AchievementPreferenceClickListener achievementPreferenceClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP was given one argument, the clicked view, so this loop sees a single View and
        // calls handleClick at most once per click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(achievementPreferenceClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(achievementPreferenceClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener itself is passed as both the this object and the target of the join point.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
