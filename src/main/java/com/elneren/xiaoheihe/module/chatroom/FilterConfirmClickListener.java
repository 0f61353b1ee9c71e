/*
 * Confirms the topic popup. onClick builds an AspectJ join point around the view from the static
 * clickPointcut, and aroundClick runs performClick when ClickFilter.isClickAllowed accepts that
 * view. performClick stores the picked topics for either matching or the room list, then loads
 * room filters for the picked key.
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

class FilterConfirmClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Runs once from the static block; it describes the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", FilterConfirmClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$24",
                        "android.view.View", "v", "", "void"), 868);
    }

    final ChatLobbyFragment fragment;

    static {
        initPointcut();
    }

    FilterConfirmClickListener(ChatLobbyFragment fragment) {
        this.fragment = fragment;
    }

    private static final void performClick(FilterConfirmClickListener listener, View v, JoinPoint joinPoint) {
        // An empty selected key makes the tap a no-op.
        if (!StringUtils.isEmpty(listener.fragment.filterPopup.getSelectedKey())) {
            if (listener.fragment.filterType == 1) {
                // filterType 1 stores the pick as match filters, which requestMatch later joins; 0
                // stores it as list topics, which loadRooms sends.
                listener.fragment.selectedMatchFilters = listener.fragment.filterPopup.getSelectedItems();
            } else {
                listener.fragment.selectedTopics = listener.fragment.filterPopup.getSelectedItems();
            }
            // loadRoomFilters then shows the room popup, or, when the topic has no filters, starts
            // the match or reloads the list itself.
            listener.fragment.loadRoomFilters(listener.fragment.filterPopup.getSelectedKey());
        }
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(FilterConfirmClickListener listener, View v, JoinPoint joinPoint,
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
