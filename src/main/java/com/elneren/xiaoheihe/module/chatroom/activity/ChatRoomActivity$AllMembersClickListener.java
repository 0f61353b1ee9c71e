/*
 * Makes every seat member a gift recipient when the button is clicked. onClick wraps the clicked
 * view in an AspectJ join point, and onClickAdvice runs onClickBody only when
 * ClickFilter.isClickAllowed accepts that view. onClickBody then rebuilds the activity's
 * giftSendInfo users, closes chooseUserPopup if it is open and refreshes the gift panel. The
 * static part is built once, when the class is initialised, and every click reuses it.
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

class ChatRoomActivity$AllMembersClickListener implements View.OnClickListener {
    /**
     * Shared by all instances of this listener. It is set once by the static initialiser and
     * passed to each join point that onClick builds.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;

    static {
        initStaticPart();
    }

    ChatRoomActivity$AllMembersClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$AllMembersClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$36", "android.view.View", "v", "", "void"), 1782);
    }

    private static final void onClickBody(ChatRoomActivity$AllMembersClickListener listener, View view, JoinPoint joinPoint) {
        // Clearing first means a second press does not add the seat members twice. If seatMembers
        // is empty, the recipient list ends up empty.
        listener.activity.giftSendInfo.getUsers().clear();
        for (Member member : listener.activity.seatMembers) {
            // Adds what deepCopyByJson returns for each seat member, not the seatMembers entry
            // itself.
            listener.activity.giftSendInfo.getUsers().add(member.deepCopyByJson());
        }
        // The null check covers a popup that was never created. Only a popup that is showing gets
        // dismissed.
        if (listener.activity.chooseUserPopup != null && listener.activity.chooseUserPopup.isShowing()) {
            listener.activity.chooseUserPopup.dismiss();
        }
        // Runs after the list is rebuilt, so the panel sees the new recipients.
        listener.activity.updateGiftPanel();
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$AllMembersClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point was built with the clicked view as its only argument, so the body runs at
        // most once per click. It does not run at all if the view is null or the filter rejects
        // it.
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
        // A new join point is made on every click. Its this and target are this listener, and its
        // only argument is the view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
