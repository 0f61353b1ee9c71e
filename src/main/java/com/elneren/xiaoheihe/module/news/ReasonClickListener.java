package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.FeedbackCateObj;
import com.elneren.xiaoheihe.bean.news.FeedbackReasonObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

import t.c.b.c.e;

/**
 * Tag click handler; it keeps at most one checked option per category.
 */
class ReasonClickListener implements View.OnClickListener {
    private static c.b onClickStaticPart = null;
    final FeedbackCateObj $cate;
    final FeedbackReasonObj $reason;
    final View $view;
    final NegativeFeedbackDialogFragment this$0;

    static {
        initJoinPoint();
    }

    ReasonClickListener(NegativeFeedbackDialogFragment negativeFeedbackDialogFragment, FeedbackReasonObj feedbackReasonObj, FeedbackCateObj feedbackCateObj, View view) {
        this.this$0 = negativeFeedbackDialogFragment;
        this.$reason = feedbackReasonObj;
        this.$cate = feedbackCateObj;
        this.$view = view;
    }

    private static void initJoinPoint() {
        e factory = new e("NegativeFeedbackDialogFragment.java", ReasonClickListener.class);
        onClickStaticPart = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment$4", "android.view.View", "v", "", "void"), 151);
    }

    private static final void toggleReason(ReasonClickListener reasonClickListener, View view, c joinPoint) {
        // Clicking a checked option unchecks it, so a category can end up with nothing checked and
        // be left out of the submit. Otherwise selectOnlyReason checks this option and clears its
        // siblings.
        if (reasonClickListener.$reason.isChecked()) {
            reasonClickListener.$reason.setChecked(false);
        } else {
            reasonClickListener.this$0.selectOnlyReason(reasonClickListener.$cate.getOptions(), reasonClickListener.$reason);
        }
        // Re-rendering replaces every tag view in the category, including the one clicked, and
        // gives each a fresh listener.
        reasonClickListener.this$0.renderCategory(reasonClickListener.$view, reasonClickListener.$cate);
    }

    // 仅在点击过滤允许时执行点击逻辑
    private static final void aroundClick(ReasonClickListener reasonClickListener, View view, c joinPoint, ClickAspect clickAspect, org.aspectj.lang.e proceedingJoinPoint) {
        // A filtered click leaves the checked flags unchanged.
        for (Object obj : proceedingJoinPoint.i()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    toggleReason(reasonClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                toggleReason(reasonClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {

        c joinPoint = e.F(onClickStaticPart, this, this, view);

        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
