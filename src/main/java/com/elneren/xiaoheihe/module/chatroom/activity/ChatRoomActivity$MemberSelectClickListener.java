/*
 * Makes a single seat member the only gift recipient when that member is clicked. onClick wraps
 * the clicked view in an AspectJ join point, and onClickAdvice runs onClickBody only when
 * ClickFilter.isClickAllowed accepts the view. onClickBody builds a new Member from this
 * listener's member, replaces the giftSendInfo users with it, closes chooseUserPopup if it is
 * showing and refreshes the gift panel. The static part is built once in the static initialiser.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$MemberSelectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;
    /**
     * The member this listener was created for. It is read on each click to build the recipient.
     */
    final Member member;

    static {
        initStaticPart();
    }

    ChatRoomActivity$MemberSelectClickListener(ChatRoomActivity chatRoomActivity, Member member) {
        this.activity = chatRoomActivity;
        this.member = member;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$MemberSelectClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$35", "android.view.View", "v", "", "void"), 1759);
    }

    private static final void onClickBody(ChatRoomActivity$MemberSelectClickListener listener, View view, JoinPoint joinPoint) {
        // A new Member is built from the id, name and avatar, plus the medals set on the next
        // line. listener.member itself is never added to the recipient list.
        Member member = new Member(listener.member.getUserId(), listener.member.getName(), listener.member.getAvatar());
        member.setMedals(listener.member.getMedals());
        // Clearing and then adding leaves exactly one recipient, however many were selected
        // before.
        listener.activity.giftSendInfo.getUsers().clear();
        listener.activity.giftSendInfo.getUsers().add(member);
        // Skips the dismiss when the popup was never created or is already hidden.
        if (listener.activity.chooseUserPopup != null && listener.activity.chooseUserPopup.isShowing()) {
            listener.activity.chooseUserPopup.dismiss();
        }
        // Runs after the recipient list changes, so the panel reflects the single member.
        listener.activity.updateGiftPanel();
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$MemberSelectClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The view is the join point's only argument, so the body runs at most once per click. It
        // does not run for a null view or when the filter says no.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
