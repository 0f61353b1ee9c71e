/*
 * Opens a topic when its row is tapped, passing the topic's h_src value and the topic itself to
 * BBSLinkHelper.openTopic with the fragment's activity. As with the follow button, onClick builds
 * a JoinPoint from the static part prepared at class initialization. aspectOnClick then calls
 * onTopicClicked only if ClickFilter.isClickAllowed accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TopicItemClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final BBSTopicObj topic;

    TopicItemClickListener(TopicAdapter adapter, BBSTopicObj topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    static {
        initPointcuts();
    }

    /**
     * Builds the method-execution static part once per class; the static initializer runs it
     * before any instance exists, so onClick always finds clickPointcut set.
     */
    private static void initPointcuts() {

        Factory factory = new Factory("ManageTopicFragment.java", TopicItemClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.ManageTopicFragment$1$2",
                        "android.view.View", "v", "", "void"
                ), 174
        );
    }

    private static final void onTopicClicked(TopicItemClickListener listener, View view, JoinPoint joinPoint) {
        BBSLinkHelper.openTopic(listener.adapter.fragment.activity, listener.topic.getH_src(), listener.topic);
    }

    private static final void aspectOnClick(TopicItemClickListener listener, View view, JoinPoint pointcut, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {

        // A View argument is checked directly and an EZTabLayout.TabItem through its view; with
        // only the tapped view in the arguments, the topic opens at most once per tap.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                View view2 = (View) arg;
                boolean isFastClick = ClickFilter.isClickAllowed(view2);
                if (isFastClick) {
                    onTopicClicked(listener, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                View view2 = tab.view;
                boolean isFastClick = ClickFilter.isClickAllowed(view2);
                if (isFastClick) {
                    onTopicClicked(listener, view, joinPoint);
                }
            }
        }
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this,
                v);
        aspectOnClick(this, v, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);

    }
}
