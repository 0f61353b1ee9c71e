package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.WebExtraObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.WriteFeedbackActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the feedback screen from the topic detail page with the topic choice preset.
 */
class TopicDetailWriteFeedbackClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    TopicDetailWriteFeedbackClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openWriteFeedback(TopicDetailWriteFeedbackClickListener listenerArguments, View v, JoinPoint joinPoint) {
        WebExtraObj webExtraObj = new WebExtraObj();
        // The flag is set before the intent is built, so createIntent receives it through
        // webExtraObj.
        webExtraObj.setChooseTopic("1");
        // The intent goes to the fragment's M4 rather than straight to mContext.startActivity.
        listenerArguments.fragment.startActivity(WriteFeedbackActivity.newIntent(listenerArguments.fragment.mContext, "0", "0", null, webExtraObj));
    }

    // 反馈
    private static final void dispatchClick(TopicDetailWriteFeedbackClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openWriteFeedback(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openWriteFeedback(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    /**
     * Builds the shared staticPart once per class load. onClick depends on it being set before the
     * first click.
     */
    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", TopicDetailWriteFeedbackClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$11", "android.view.View", "v", "", "void"), 617);
    }
}
