/*
 * Joins a followed user's room from the follow header. onClick wraps the view in an AspectJ join
 * point from the static clickPointcut, and aroundClick runs performClick when
 * ClickFilter.isClickAllowed accepts the view. performClick hands the stored room id to the
 * fragment's chatRoomPresenter.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class JoinRoomClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;
    private static void initPointcut() {
        // Built once in the static block for the execution of a void onClick(View v).
        Factory factory = new Factory("ChatLobbyFragment.java", JoinRoomClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyFragment$20",
                        "android.view.View", "v", "", "void"), 763);
    }

    final ChatLobbyFragment fragment;
    /**
     * Room id read when bindFollowHeader built the entry; a later rebind creates new listeners
     * rather than changing this one.
     */
    final String roomId;

    static {
        initPointcut();
    }

    JoinRoomClickListener(ChatLobbyFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    private static final void performClick(JoinRoomClickListener listener, View v, JoinPoint joinPoint) {
        // chatRoomPresenter is set in initRecyclerView, before any header is bound.
        listener.fragment.chatRoomPresenter.joinRoom(listener.roomId);
    }

    /**
     * The join point holds only v. performClick runs at most once per click, and only when
     * ClickFilter.isClickAllowed accepts the view.
     */
    private static final void aroundClick(JoinRoomClickListener listener, View v, JoinPoint joinPoint,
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
