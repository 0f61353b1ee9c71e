/*
 * Starts the match flow from the match button. onClick wraps the view in an AspectJ join point
 * from the static clickPointcut, and aroundClick runs performClick only when
 * ClickFilter.isClickAllowed accepts it. performClick switches the fragment to match mode
 * (filterType 1) before choosing how to get a topic.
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

class MatchClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Static part built once for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", MatchClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$17",
                        "android.view.View", "v", "", "void"), 676);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    MatchClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(MatchClickListener listener, View v, JoinPoint joinPoint) {
        // A tap while a match is already queued is ignored, so no second request starts.
        if (listener.fragment.matching) {
            return;
        }
        listener.fragment.filterType = 1;

        // A topic-bound lobby fetches room filters for its topic, and cached topicFilters reopen
        // the topic popup without a request. Otherwise loadTopicCategories fetches and caches
        // them, then shows the popup.
        if (listener.fragment.topic != null) {
            listener.fragment.loadRoomFilters(listener.fragment.topic.getTopic_id());
        } else if (!StringUtils.isEmptyList(listener.fragment.topicFilters)) {
            listener.fragment.showTopicFilterPopup();
        } else {
            listener.fragment.loadTopicCategories();
        }
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(MatchClickListener listener, View v, JoinPoint joinPoint,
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
        // this is both this and target, and v is the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
