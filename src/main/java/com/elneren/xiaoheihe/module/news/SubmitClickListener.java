/*
 * Submits the chosen feedback when the bottom button's right action is tapped and ClickFilter
 * allows the click. It reads the selected reasons and category values from the fragment. If either
 * is empty, it shows the choose-item toast and leaves the dialog open. Otherwise it sends the
 * feedback, offers block prompts for the topic or user reasons, notifies the optional submit
 * listener and dismisses the fragment.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NegativeFeedbackDialogFragment this$0;

    static {
        initJoinPoint();
    }

    SubmitClickListener(NegativeFeedbackDialogFragment negativeFeedbackDialogFragment) {
        this.this$0 = negativeFeedbackDialogFragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NegativeFeedbackDialogFragment.java", SubmitClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.NegativeFeedbackDialogFragment$2", "android.view.View", "v", "", "void"), 82);
    }

    private static final void submitReasons(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint) {
        String reasons = submitClickListener.this$0.getSelectedReasons();
        String cateIds = submitClickListener.this$0.getSelectedCateIds();
        // Stops submission with a toast when either value is empty or null. For example, with no
        // tag checked both strings are empty; with no categories passed both are null.
        if (StringUtils.isEmpty(reasons) || StringUtils.isEmpty(cateIds)) {
            ToastUtils.show(submitClickListener.this$0.getString(R.string.choose_item));
            return;
        }
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment = submitClickListener.this$0;
        // linkId is passed on unchanged, even when it stayed null because the fragment had no
        // arguments.
        negativeFeedbackDialogFragment.submitFeedback(negativeFeedbackDialogFragment.linkId, reasons, cateIds);
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment2 = submitClickListener.this$0;
        // Block prompts are built on the host activity rather than this fragment, and they open
        // before dismiss runs at the end.
        negativeFeedbackDialogFragment2.showBlockDialogs(negativeFeedbackDialogFragment2.getContext());
        // The callback fires while the fragment is still attached, before dismiss.
        if (submitClickListener.this$0.submitListener != null) {
            submitClickListener.this$0.submitListener.onSubmit();
        }
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment3 = submitClickListener.this$0;

        // Because dismiss comes last, the getContext call above still received the attached
        // activity.
        negativeFeedbackDialogFragment3.dismiss();
    }

    // 仅在点击过滤允许时执行点击逻辑
    private static final void aroundClick(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The tapped button view is the only argument, so a permitted tap submits exactly once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    submitReasons(submitClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                submitReasons(submitClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Wraps the tapped view in a new join point built from the shared static part.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
