/*
 * On an allowed click, opens the comment input for a logged-in user and hides the combo tip if it
 * is showing. The click passes through an AspectJ join point, built from a static part made once
 * at class load, to the advice. The advice checks the view with ClickFilter before running the
 * body.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ComboTipClickListener implements View.OnClickListener {
    final PostActivity activity;

    ComboTipClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", ComboTipClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$24",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2184);
    }

    private static final void showKeyboardAndHideComboTip(ComboTipClickListener guard, View v, JoinPoint joinPoint) {
        // The keyboard and reply editor open only when checkLogin passes for the activity's
        // userId; the tip is hidden either way, so a logged-out click with a visible tip only
        // hides the tip.
        if (UserUtils.checkLogin(guard.activity.userId)) {
            guard.activity.showSoftKeyboard(guard.activity.mEditCommentEditText);
            guard.activity.showReplyEditor();
        }
        // Skips the tip when vgComboTip is null, and leaves it untouched unless it is currently
        // VISIBLE.
        if (guard.activity.vgComboTip != null && guard.activity.vgComboTip.getVisibility() == View.VISIBLE) {
            guard.activity.vgComboTip.setVisibility(View.GONE);
        }
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(ComboTipClickListener guard, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // v is the only argument, so the body runs at most once, and not at all for a null v.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    showKeyboardAndHideComboTip(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    showKeyboardAndHideComboTip(guard, v, proceedingPoint);
            }
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
