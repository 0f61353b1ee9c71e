/*
 * Removes a user from their seat and closes the dialog when a clicked view passes ClickFilter. For
 * the current user, runAction first requests gift parameters, and UserActionCallback then calls
 * leaveSeat. For anyone else it calls leaveSeat on the presenter straight away.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserActionClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final CustomDialog dialog;
    /**
     * Its user id decides the branch and is the id passed to leaveSeat.
     */
    final BBSUserInfoObj userInfo;

    UserActionClickListener(ChatRoomActivity chatRoomActivity, CustomDialog customDialog, BBSUserInfoObj user) {
        this.activity = chatRoomActivity;
        this.dialog = customDialog;
        this.userInfo = user;
    }

    private static final void runAction(UserActionClickListener userActionClickListener, View view, JoinPoint joinPoint) {
        // Closed first, so it is gone before either branch starts.
        userActionClickListener.dialog.dismiss();
        if (UserUtils.isCurrentUser(userActionClickListener.userInfo.getUserid())) {
            // "0" is passed where SeatAssignClickListener passes a one-based seat number. The
            // leave happens only if the activity calls back.
            userActionClickListener.activity.requestGiftParams("0", new UserActionCallback(userActionClickListener));
        } else {
            // Another user is removed directly, with no request step.
            userActionClickListener.activity.presenter.leaveSeat(userActionClickListener.userInfo.getUserid(), null);
        }
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(UserActionClickListener userActionClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(userActionClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(userActionClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", UserActionClickListener.class);
        // Prepared once at class load for every instance.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$55", "android.view.View", "v", "", "void"), 2481);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        // A null view passes neither check, so the dialog stays open.
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickPointcut;
}
