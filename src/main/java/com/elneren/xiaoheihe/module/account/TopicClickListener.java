/*
 * Toggles one topic in the interest setup grid when its cell is tapped. onClick wraps the tap in
 * an AspectJ join point made from a static part built once per class, and
 * ClickFilter.isClickAllowed decides whether it counts. handleClick then flips the topic in the
 * activity's selectedTopics, redraws that cell through the adapter and sets the action text's
 * opacity.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    /**
     * The adapter, topic and holder come from TopicAdapter.convert; the activity is reached
     * through the adapter.
     */
    final TopicAdapter topicAdapter;
    final BBSTopicObj topic;
    final BaseRecyclerAdapter.ViewHolder holder;

    TopicClickListener(TopicAdapter adapter, BBSTopicObj topicObj, BaseRecyclerAdapter.ViewHolder holder) {
        topicAdapter = adapter;
        topic = topicObj;
        this.holder = holder;
    }

    private static JoinPoint.StaticPart pointcut;

    static {
        makePointcut();
    }

    private static void makePointcut() {
        Factory obj = new Factory("InterestInitActivity.java", TopicClickListener.class);
        pointcut = obj.makeSJP("method-execution", obj.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.InterestInitActivity$4$1", "android.view.View", "v", "", "void"), 229);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;

        // The only argument is the clicked view. handleClick therefore runs at most once per
        // click, and only if ClickFilter.isClickAllowed accepts the view.
        Object[] roots = linkClosureAndJoinPoint.getArgs(); // get all parameter values of this method
        for (Object obj : roots) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(this, v, linkClosureAndJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    handleClick(this, v, linkClosureAndJoinPoint);
                }
            }
        }
    }

    /**
     * Adds the topic when absent and removes it when present, comparing with equals. Example:
     * tapping the only selected topic removes it, and the action text drops to half opacity.
     * NextClickListener also sends nothing while the list is empty.
     */
    private static final void handleClick(TopicClickListener handler, View v, JoinPoint joinPoint) {
        if (handler.topicAdapter.activity.selectedTopics.contains(handler.topic)) {
            handler.topicAdapter.activity.selectedTopics.remove(handler.topic);
        } else {
            handler.topicAdapter.activity.selectedTopics.add(handler.topic);
        }

        // The position is read when tapped, not at bind time, so the cell redrawn is the one the
        // holder now shows. notifyItemChanged reruns convert, which redraws the check mark and
        // mask.
        final int adapterPosition = handler.holder.getAdapterPosition();
        handler.topicAdapter.notifyItemChanged(adapterPosition);

        if (!StringUtils.isEmpty(handler.topicAdapter.activity.selectedTopics)) {
            handler.topicAdapter.activity.tv_action.setAlpha(1.0f);
        } else {
            handler.topicAdapter.activity.tv_action.setAlpha(0.5f);
        }
    }
}
