/*
 * Handles a tap on a member row. The tap passes through a click filter, then the host
 * ChatRoomActivity is asked to act on the member. onClick builds a join point from a static
 * signature made once when the class loads, and checkClickAspect calls handleClick only for an
 * argument that the filter allows. In pick mode the activity invites the member to a seat;
 * otherwise it loads the member's info. When the host activity is not a ChatRoomActivity, the tap
 * does nothing.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MemberClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every listener instance.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initJoinPoints();
    }

    final MemberAdapter adapter;
    final Member member;

    MemberClickListener(MemberAdapter adapter, Member member) {
        this.adapter = adapter;
        this.member = member;
    }

    /**
     * Describes a method-execution point for onClick, taking one View argument named v and
     * returning void, under the class name given here.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatroomMemberFragment.java", MemberClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution", factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.chatroom.ChatroomMemberFragment$1$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"
                ), 105
        );
    }

    /**
     * pickMode is read at tap time, so a setPickMode call takes effect on the next tap without
     * rebinding rows.
     */
    private static final void handleClick(MemberClickListener that, View v, JoinPoint joinPoint) {
        if (that.adapter.fragment.pickMode) {
            if (that.adapter.fragment.getActivity() instanceof ChatRoomActivity) {
                ((ChatRoomActivity) that.adapter.fragment.getActivity()).inviteToSeat(that.member.getUserId(), that.member.getName());
            }
        } else {
            if (that.adapter.fragment.getActivity() instanceof ChatRoomActivity) {
                ((ChatRoomActivity) that.adapter.fragment.getActivity()).loadUserInfo(that.member.getUserId());
            }
        }
    }

    /**
     * Calls handleClick once for each argument that is a View, or a tab item, whose view passes
     * ClickFilter.isClickAllowed. A tap the filter rejects does nothing. onClick passes a single View,
     * so it runs at most once.
     */
    private static final void checkClickAspect(MemberClickListener that, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object object : args) {
            if (object instanceof View) {
                if (!ClickFilter.isClickAllowed((View) object)) continue;
                MemberClickListener.handleClick(that, v, proceedingJoinPoint);
                continue;
            }
            if (!(object instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view))
                continue;
            MemberClickListener.handleClick(that, v, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, and v is the only argument, so getArgs
        // holds just v.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        MemberClickListener.checkClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
