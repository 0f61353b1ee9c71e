/*
 * Handles a tap on a topic's follow button. A followed topic (is_follow 1) gets a confirmation
 * dialog whose confirm button unfollows through FollowDialogListener; any other topic is followed
 * at once through ManageTopicFragment.followTopic. onClick wraps the view in a JoinPoint using the
 * static part built in the static initializer. aspectOnClick forwards to onFollowClicked only when
 * ClickFilter.isClickAllowed accepts the clicked view or a TabItem's view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TopicFollowClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final BBSTopicObj topic;
    final String topicId;

    TopicFollowClickListener(TopicAdapter adapter, BBSTopicObj bBSTopicObj, String topicId) {
        this.adapter = adapter;
        this.topic = bBSTopicObj;
        this.topicId = topicId;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ManageTopicFragment.java",
                TopicFollowClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.ManageTopicFragment$1$1",
                        "android.view.View", "v", "", "void"
                ), 152
        );
    }

    private static final void onFollowClicked(TopicFollowClickListener listener, View v, JoinPoint joinPoint) {
        // The decision uses the item captured when the row was bound; its state changes only after
        // the server call completes and the refresh broadcast reloads the list.
        if (listener.topic.getIs_follow() == 1) {
            DialogUtils.showConfirmDialog(listener.adapter.fragment.activity,
                    "",
                    listener.adapter.fragment.activity.getString(R.string.cancel_follow_topic_confirm),
                    listener.adapter.fragment.activity.getString(R.string.confirm),
                    listener.adapter.fragment.activity.getString(R.string.cancel),
                    new FollowDialogListener(listener));
        } else {
            listener.adapter.fragment.followTopic(listener.topicId);
        }
    }

    private static final void aspectOnClick(TopicFollowClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {

        // getArgs holds just the clicked view, so onFollowClicked runs at most once per tap; the
        // TabItem branch applies the same check to a tab's view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                boolean isFastClick = ClickFilter.isClickAllowed(view);
                if (isFastClick) {
                    onFollowClicked(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                View view = tab.view;
                boolean isFastClick = ClickFilter.isClickAllowed(view);
                if (isFastClick) {
                    onFollowClicked(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this,
                v);
        aspectOnClick(this, v, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

}
