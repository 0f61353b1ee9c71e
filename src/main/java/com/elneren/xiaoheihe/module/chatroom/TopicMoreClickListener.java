/*
 * Opens the full topic chooser from the subtitle of the recommended-topic header. onClick makes an
 * AspectJ join point around the view from the static clickPointcut, and aroundClick runs
 * performClick only when ClickFilter.isClickAllowed accepts that view. performClick starts
 * ChatRoomChooseTopicActivity with type 2.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicMoreClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Built once by the static block for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", TopicMoreClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$18",
                        "android.view.View", "v", "", "void"), 701);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    TopicMoreClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(TopicMoreClickListener listener, View v, JoinPoint joinPoint) {
        // Unlike the type 1 chooser from RoomSettingClickListener, this one is not started for a
        // result, so onActivityResult receives nothing from it.
        listener.fragment.mContext.startActivity(ChatRoomChooseTopicActivity.createIntentWithType(listener.fragment.mContext, 2));
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(TopicMoreClickListener listener, View v, JoinPoint joinPoint,
                                         ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    performClick(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // this is both this and target, and v is the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
