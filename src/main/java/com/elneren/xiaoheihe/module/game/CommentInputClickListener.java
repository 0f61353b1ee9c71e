package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

import t.c.b.c.e;

class CommentInputClickListener implements View.OnClickListener {
    final GameCompilationDetailActivity activity;

    static {
        createJoinPoints();
    }

    CommentInputClickListener(GameCompilationDetailActivity activity) {
        this.activity = activity;
    }

    private static void createJoinPoints() {
        e Factory = new e("GameCompilationDetailActivity.java", CommentInputClickListener.class);
        clickJoinPoint = Factory.V("method-execution", Factory.S("1", "onClick", "com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity$2", "android.view.View", "v", "", "void"), 233);
    }

    private static final void showCommentKeyboard(CommentInputClickListener clickListener, View v, c joinPoint) {
        // 唤出键盘
        clickListener.activity.showSoftKeyboard(clickListener.activity.mEditCommentEditText);
        clickListener.activity.showCommentInput();
    }

    // Runs the click body only for targets accepted by the click filter
    private static final void checkClickTarget(CommentInputClickListener _this, View v, c joinPoint, ClickAspect aspectOf, org.aspectj.lang.e proceedingJoinPoint) {
        // The body runs once for every element the filter accepts. An element that is neither a
        // View nor a TabItem is skipped.
        for (Object arg : proceedingJoinPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.shouldHandleClick((View) arg)) {
                    showCommentKeyboard(_this, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.shouldHandleClick(((EZTabLayout.TabItem) arg).view)) {
                showCommentKeyboard(_this, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Keep this without an initializer. Static members initialise in textual order, so "= null"
     * here would wipe the value the static block set.
     */
    private static c.b clickJoinPoint;

    @Override
    public void onClick(View v) {
        c joinPoint = e.F(clickJoinPoint, this, this, v);
        checkClickTarget(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
