/*
 * Opens the topic channel page for the current post. A click is wrapped in an AspectJ join point,
 * and onClickAspect lets it through only when ClickFilter allows the View or TabItem argument.
 * openTopicChannel then builds a ChannelsDetailActivity intent from the topic id in the fragment's
 * mPostInfo and starts it from the fragment's context.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跳转专题页
 */
class TopicChannelClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;

    TopicChannelClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point holds the clicked view so the filter can inspect it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, filled in once by the static block.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", TopicChannelClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$64", "android.view.View", "v", "", "void"), 2748);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(TopicChannelClickListener topicChannelClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Arguments of any other type are ignored.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openTopicChannel(topicChannelClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    openTopicChannel(topicChannelClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * The topic id is read from mPostInfo when the click happens, so mPostInfo and its topic must
     * already be loaded.
     */
    private static final void openTopicChannel(TopicChannelClickListener topicChannelClickListener, View v, JoinPoint joinPoint) {
        // 跳转专题页
        topicChannelClickListener.fragment.mContext.startActivity(ChannelsDetailActivity.createIntent(topicChannelClickListener.fragment.mContext, null, topicChannelClickListener.fragment.mPostInfo.getTopic().getTopic_id(), null, null, null, null, null, null, "link"));
    }
}
