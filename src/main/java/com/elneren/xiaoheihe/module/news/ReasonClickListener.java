/*
 * Handles a tap on one feedback reason tag once ClickFilter approves the tapped view. Unchecking
 * clears only this reason. Checking goes through the fragment's selectOnlyReason, which clears the
 * other reasons in the same category. renderCategory then replaces every tag in the block,
 * including the tapped one, so fresh listeners are created on each tap.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.FeedbackCateObj;
import com.elneren.xiaoheihe.bean.news.FeedbackReasonObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ReasonClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The category whose options list is updated and redrawn.
     */
    final FeedbackCateObj $cate;
    /**
     * The reason for this tag. Its checked flag lives in the fragment's category list, so the
     * change is visible on submit.
     */
    final FeedbackReasonObj $reason;
    /**
     * The category block view given back to renderCategory; this is not the tapped tag itself.
     */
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
        Factory factory = new Factory("NegativeFeedbackDialogFragment.java", ReasonClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment$4", "android.view.View", "v", "", "void"), 151);
    }

    /**
     * Example with options A and B, A checked: tapping B runs selectOnlyReason and leaves only B
     * checked. Tapping B again clears it and leaves none checked.
     */
    private static final void toggleReason(ReasonClickListener reasonClickListener, View view, JoinPoint joinPoint) {
        if (reasonClickListener.$reason.isChecked()) {
            reasonClickListener.$reason.setChecked(false);
        } else {
            reasonClickListener.this$0.selectOnlyReason(reasonClickListener.$cate.getOptions(), reasonClickListener.$reason);
        }
        // The block must be redrawn because a tag's background is fixed when the tag is created.
        reasonClickListener.this$0.renderCategory(reasonClickListener.$view, reasonClickListener.$cate);
    }

    // 仅在点击过滤允许时执行点击逻辑
    private static final void aroundClick(ReasonClickListener reasonClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the tapped tag view. If the filter rejects it, neither the
        // selection nor the display changes.
        for (Object obj : proceedingJoinPoint.getArgs()) {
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

        // Builds a fresh join point for each tap, with this listener as both this and target.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
