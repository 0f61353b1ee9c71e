/*
 * Makes a chosen user the only gift recipient when their entry in a dialog is clicked. onClick
 * wraps the clicked view in an AspectJ join point, and onClickAdvice runs onClickBody only when
 * ClickFilter.isClickAllowed accepts that view. onClickBody dismisses the dialog, builds a Member
 * from userInfo, replaces the giftSendInfo users with it and reloads the gifts. The dialog and
 * userInfo are fixed when the listener is created.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomUserInfoObj;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$SelectUserClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;
    /**
     * The dialog this listener closes on click. It must still be the one that holds the clicked
     * entry.
     */
    final CustomDialog dialog;
    final ChatRoomUserInfoObj userInfo;

    static {
        initStaticPart();
    }

    ChatRoomActivity$SelectUserClickListener(ChatRoomActivity chatRoomActivity, CustomDialog customDialog, ChatRoomUserInfoObj chatRoomUserInfoObj) {
        this.activity = chatRoomActivity;
        this.dialog = customDialog;
        this.userInfo = chatRoomUserInfoObj;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$SelectUserClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$58", "android.view.View", "v", "", "void"), 2557);
    }

    private static final void onClickBody(ChatRoomActivity$SelectUserClickListener listener, View view, JoinPoint joinPoint) {
        // The dialog is closed first, before the recipients change and the gifts reload.
        listener.dialog.dismiss();
        // userInfo and its ixrilin info must be non-null. Only the id, name and avatar are carried
        // into the Member.
        Member member = new Member(listener.userInfo.getIxrilin_info().getUserid(), listener.userInfo.getIxrilin_info().getUsername(), listener.userInfo.getIxrilin_info().getAvartar());
        // Clearing and then adding leaves this user as the only recipient.
        listener.activity.giftSendInfo.getUsers().clear();
        listener.activity.giftSendInfo.getUsers().add(member);
        // The seat listeners call updateGiftPanel at this point, but this one calls reloadGifts.
        listener.activity.reloadGifts();
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$SelectUserClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked view as the only argument, the body runs at most once per click. A null
        // view or a rejected click skips it.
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
