/*
 * Opens the comment input on the game compilation detail screen when its view is clicked, gated by
 * a click filter. onClick builds an AspectJ join point from the static part prepared once at class
 * load. checkClickTarget then scans that join point's arguments and calls showCommentKeyboard only
 * when ClickFilter.isClickAllowed accepts the clicked view. The listener keeps the activity it was
 * built with and reaches the edit text and comment input through it.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CommentInputClickListener implements View.OnClickListener {
    /**
     * Activity whose keyboard and comment input the click acts on; set once in the constructor and
     * never reassigned.
     */
    final GameCompilationDetailActivity activity;

    static {
        createJoinPoints();
    }

    CommentInputClickListener(GameCompilationDetailActivity activity) {
        this.activity = activity;
    }

    private static void createJoinPoints() {
        Factory Factory = new Factory("GameCompilationDetailActivity.java", CommentInputClickListener.class);
        clickJoinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity$2", "android.view.View", "v", "", "void"), 233);
    }

    private static final void showCommentKeyboard(CommentInputClickListener clickListener, View v, JoinPoint joinPoint) {
        // 唤出键盘
        clickListener.activity.showSoftKeyboard(clickListener.activity.mEditCommentEditText);
        clickListener.activity.showCommentInput();
    }

    // Runs the click body only for targets accepted by the click filter
    private static final void checkClickTarget(CommentInputClickListener _this, View v, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments hold only the clicked view, so an accepted click runs the body once. A
        // null view fails both instanceof tests, so nothing runs.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showCommentKeyboard(_this, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showCommentKeyboard(_this, v, proceedingJoinPoint);
            }
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickTarget(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
