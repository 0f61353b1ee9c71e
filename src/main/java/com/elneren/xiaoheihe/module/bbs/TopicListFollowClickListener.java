package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Follow button handler for one row. Clicks pass through ClickAspect's filter before acting.
 */
class TopicListFollowClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final BBSTopicObj topic;
    final String topicId;


    TopicListFollowClickListener(TopicListAdapter adapter, BBSTopicObj topic, String topicId) {
        this.adapter = adapter;
        this.topic = topic;
        this.topicId = topicId;
    }

    /**
     * Built once in the static initializer, before any click can reach onClick.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("TopicListFragmentV2.java", TopicListFollowClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragmentV2$1$1", "android.view.View", "v", "", "void"), 146);
    }

    private static final void onFollowClickAdvice(TopicListFollowClickListener listener, View view, JoinPoint joinPoint) {
        // Unfollowing needs confirmation; following happens at once.
        if (listener.topic.getIs_follow() == 1) {
            DialogUtils.showConfirmDialog(listener.adapter.fragment.activity, "", listener.adapter.fragment.activity.getString(R.string.cancel_follow_topic_confirm), listener.adapter.fragment.activity.getString(R.string.confirm), listener.adapter.fragment.activity.getString(R.string.cancel), new TopicListFollowConfirmListener(listener));
        } else {
            listener.adapter.fragment.followTopic(listener.topicId);
        }
    }

    /**
     * The action runs once for each argument that passes ClickFilter.isClickAllowed. With a single
     * View argument, it runs at most once per click.
     */
    private static final void checkFollowClickAdvice(TopicListFollowClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        Object[] args = joinPoint2.getArgs();
        int count = args.length;
        for (int i = 0; i < count; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onFollowClickAdvice(listener, view, joinPoint2);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onFollowClickAdvice(listener, view, joinPoint2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Wraps this call as a join point so the click filter can inspect its arguments.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        checkFollowClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
