/*
 * Handles a click on a topic card in the choose-topic grid. onClick wraps the click in a join
 * point, and aroundClick runs handleClick only when ClickFilter allows the clicked view.
 * handleClick reads pageType from the activity through the adapter. Find-people opens room
 * creation with the topic's id and name, recommend opens the chat lobby for the topic, and any
 * other type returns the topic id as an OK result. Every path finishes the choose-topic activity.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart POINTCUT = null;
    final TopicAdapter adapter;
    final BBSTopicObj topic;

    static {
        initStaticPart();
    }

    TopicClickListener(TopicAdapter adapter, BBSTopicObj topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomChooseTopicActivity.java", TopicClickListener.class);
        POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatRoomChooseTopicActivity$1$1", "android.view.View", "v", "", "void"), 127);
    }

    private static final void handleClick(TopicClickListener outerThis, View v, JoinPoint joinPoint) {
        if (outerThis.adapter.activity.pageType == ChatRoomChooseTopicActivity.TYPE_FIND_PEOPLE) {
            // Calling finish after starting the next screen removes the picker, so going back from
            // that screen skips it.
            outerThis.adapter.activity.mContext.startActivity(ChatRoomCreateActivity.createIntentWithName(outerThis.adapter.activity.mContext, outerThis.topic.getTopic_id(), outerThis.topic.getName()));
            outerThis.adapter.activity.finish();
        } else if (outerThis.adapter.activity.pageType == ChatRoomChooseTopicActivity.TYPE_RECOMMEND) {
            outerThis.adapter.activity.mContext.startActivity(ChatLobbyActivity.newIntentWithTopic(outerThis.adapter.activity.mContext, outerThis.topic));
            outerThis.adapter.activity.finish();
        } else {
            Intent result = new Intent();
            // Uses the same extra key as the edit-mode result in SubmitClickListener.
            result.putExtra("room_basic_info_topic", outerThis.topic.getTopic_id());
            outerThis.adapter.activity.setResult(Activity.RESULT_OK, result);
            outerThis.adapter.activity.finish();
        }
    }

    // Runs the click only for arguments the click filter lets through
    private static final void aroundClick(TopicClickListener outerThis, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // onClick passes only v as an argument, so handleClick runs at most once per click, and
        // only if ClickFilter allows it.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    handleClick(outerThis, v, pjp);
                }
                continue;
            }
            if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    handleClick(outerThis, v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(POINTCUT, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
