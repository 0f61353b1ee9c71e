/*
 * Toggles between the soft keyboard and the expression panel under the editor. When the panel is
 * showing, a tap marks it hidden, collapses it, resets the icon and shows the keyboard again;
 * otherwise it hides the keyboard and calls showExpression, which creates the panel on first use
 * or animates it open. Every tap is wrapped in a join point and passes through ClickFilter first.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ExpressionToggleClickListener implements View.OnClickListener {
    /**
     * Static join-point description, created once when the class loads.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    ExpressionToggleClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", ExpressionToggleClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$12", "android.view.View", "v", "", "void"), 715);
    }

    private static final void onClick_aroundBody0(ExpressionToggleClickListener expressionToggleClickListener, View v, JoinPoint joinPoint) {
        if (expressionToggleClickListener.activity.isExpressionShown) {
            // The flag is cleared even when the panel fragment was never created; in that case the
            // icon is left as it is.
            expressionToggleClickListener.activity.isExpressionShown = false;
            if (expressionToggleClickListener.activity.expressionFragment != null) {
                expressionToggleClickListener.activity.iv_expression.setImageResource(R.drawable.ic_add_emoji);
                expressionToggleClickListener.activity.expressionFragment.collapseEmojiRoot();
            }
            expressionToggleClickListener.activity.showSoftKeyboard(expressionToggleClickListener.activity.mEditCommentEditText);
            return;
        }
        // The keyboard is hidden before the panel opens so the two are not shown at the same time.
        expressionToggleClickListener.activity.hideSoftKeyboard(expressionToggleClickListener.activity.mEditCommentEditText);
        expressionToggleClickListener.activity.showExpression();
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(ExpressionToggleClickListener expressionToggleClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(expressionToggleClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(expressionToggleClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With the view as the only argument, the filter loop runs the toggle at most once per
        // click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
