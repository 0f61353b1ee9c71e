package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Row click handler that opens the topic. It uses the same click filter as the follow button.
 */
class TopicListItemClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final BBSTopicObj topic;

    TopicListItemClickListener(TopicListAdapter adapter, BBSTopicObj topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("TopicListFragmentV2.java", TopicListItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragmentV2$1$2", "android.view.View", "v", "", "void"), 168);
    }

    private static final void openTopicLink(TopicListItemClickListener listener, View view, JoinPoint joinPoint) {
        // Opens the topic with its h_src.
        BBSLinkHelper.openTopic(listener.adapter.fragment.activity, listener.topic.getH_src(), listener.topic);
    }

    /**
     * Runs openTopicLink at most once per allowed click, since onClick passes a single View.
     */
    private static final void checkTopicClickAdvice(TopicListItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        Object[] args = joinPoint2.getArgs();
        int count = args.length;
        for (int i = 0; i < count; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openTopicLink(listener, view, joinPoint2);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openTopicLink(listener, view, joinPoint2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        checkTopicClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
