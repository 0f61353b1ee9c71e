/*
 * Acts as the first click handler for the create-room area. registerEvents sets it, and
 * updateCreateRoomButton replaces it after loadCurrentRoom answers. onClick turns each tap into an
 * AspectJ join point from the static clickPointcut, and aroundClick checks
 * ClickFilter.isClickAllowed for the view. performClick then opens ChatRoomCreateActivity for the
 * lobby's topic, or ChatRoomChooseTopicActivity when there is none.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CreateRoomEntryClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    /**
     * Built once in the static block, before any instance exists; it describes the execution of a
     * void onClick(View v).
     */
    private static void initPointcut() {
        Factory factory = new Factory("ChatLobbyFragment.java", CreateRoomEntryClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$16",
                        "android.view.View", "v", "", "void"), 664);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    CreateRoomEntryClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(CreateRoomEntryClickListener listener, View v, JoinPoint joinPoint) {
        // Reads the fragment's topic at click time, so it reflects what initView stored. Neither
        // activity is started for a result.
        if (listener.fragment.topic != null) {
            listener.fragment.mContext.startActivity(ChatRoomCreateActivity.createIntentWithName(listener.fragment.mContext, listener.fragment.topic.getTopic_id(), listener.fragment.topic.getName()));
        } else {
            listener.fragment.mContext.startActivity(ChatRoomChooseTopicActivity.createIntent(listener.fragment.mContext));
        }
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(CreateRoomEntryClickListener listener, View v, JoinPoint joinPoint,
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
        // The join point carries this as both this and target, and v as its single argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
