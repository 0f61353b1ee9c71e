/*
 * Follows or unfollows the fragment's topic. A click goes through the same join point and
 * ClickFilter gate as the other listeners. toggleFollow then checks login and reads
 * mTopic.getIs_follow(). A value of 1 shows a confirmation dialog, and FollowConfirmListener
 * unfollows on confirm. Any other value follows at once. In both paths the fragment's follow state
 * is updated before the request is sent.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FollowClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    FollowClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void toggleFollow(FollowClickListener listenerArguments, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(listenerArguments.fragment.mContext)) {
            // Only exactly 1 counts as followed; 0 or any other value takes the follow path below.
            if (listenerArguments.fragment.mTopic.getIs_follow() == 1) {
                DialogUtils.showConfirmDialog(listenerArguments.fragment.mContext, "", listenerArguments.fragment.mContext.getString(R.string.cancel_follow_topic_confirm), listenerArguments.fragment.mContext.getString(R.string.confirm), listenerArguments.fragment.mContext.getString(R.string.cancel), new FollowConfirmListener(listenerArguments));
                // Returning here keeps the follow path from running while the dialog is open; the
                // unfollow waits for the dialog callback.
                return;
            }
            // The follow state flips to true before followTopic is called, so the fragment's state
            // changes without waiting on the request.
            listenerArguments.fragment.updateFollowState(true);
            listenerArguments.fragment.followTopic(listenerArguments.fragment.mTopic.getTopic_id());
        }
    }

    // 关注话题 or 取消关注话题
    private static final void dispatchClick(FollowClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // v is the single argument, so toggleFollow runs at most once per click. A TabItem
        // argument would be gated on its own view instead.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleFollow(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                toggleFollow(listenerArguments, v, closure);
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

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", FollowClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$18", "android.view.View", "v", "", "void"), 856);
    }
}
