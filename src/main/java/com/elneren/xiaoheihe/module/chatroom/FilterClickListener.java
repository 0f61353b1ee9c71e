/*
 * Opens the filter flow from the room list's filter row. onClick wraps the view in an AspectJ join
 * point from the static clickPointcut, and aroundClick runs performClick only when
 * ClickFilter.isClickAllowed accepts it. performClick puts the fragment in list-filter mode
 * (filterType 0) and picks the next step from what the fragment already holds.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Static part built once in the static block for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", FilterClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$14",
                        "android.view.View", "v", "", "void"), 549);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    FilterClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(FilterClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.filterType = 0;
        // There are three cases. A topic-bound lobby fetches room filters for its topic, and a
        // lobby with chosen topics reopens the room-filter popup with the roomFilters already
        // loaded. Otherwise the topic categories are fetched first.
        if (listener.fragment.topic != null) {
            listener.fragment.loadRoomFilters(listener.fragment.topic.getTopic_id());
        } else if (!StringUtils.isEmptyList(listener.fragment.selectedTopics)) {
            listener.fragment.showRoomFilterPopup();
        } else {
            listener.fragment.loadTopicCategories();
        }
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(FilterClickListener listener, View v, JoinPoint joinPoint,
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
