/*
 * Seats a user at the first free seat and closes the dialog when a clicked view passes
 * ClickFilter. runAction asks the presenter's room info for an empty seat. For the current user it
 * checks record permission and sends a gift parameter request; SeatAssignCallback then takes the
 * seat. For any other user it takes the seat straight away.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeatAssignClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final CustomDialog dialog;
    final BBSUserInfoObj userInfo;

    SeatAssignClickListener(ChatRoomActivity chatRoomActivity, BBSUserInfoObj user, CustomDialog customDialog) {
        this.activity = chatRoomActivity;
        this.userInfo = user;
        this.dialog = customDialog;
    }

    private static final void runAction(SeatAssignClickListener seatAssignClickListener, View view, JoinPoint joinPoint) {
        // A value of -1 means no seat is free.
        int firstIndexOfEmptySeat = seatAssignClickListener.activity.presenter.getRoomInfo().firstIndexOfEmptySeat();
        if (firstIndexOfEmptySeat != -1) {
            if (UserUtils.isCurrentUser(seatAssignClickListener.userInfo.getUserid())) {
                // If the permission check returns false, no request is sent and the user stays off
                // the seats, though the dialog still closes.
                if (seatAssignClickListener.activity.checkRecordPermission(firstIndexOfEmptySeat)) {
                    // The request gets the one-based number, so free index 0 is sent as "1", while
                    // the callback keeps 0 for takeSeat.
                    seatAssignClickListener.activity.requestGiftParams(String.valueOf(firstIndexOfEmptySeat + 1), new SeatAssignCallback(seatAssignClickListener, firstIndexOfEmptySeat));
                }
            } else {
                // Another user is seated without the permission check or the gift parameter
                // request.
                seatAssignClickListener.activity.presenter.takeSeat(seatAssignClickListener.userInfo.getUserid(), firstIndexOfEmptySeat);
            }
        } else {
            ToastUtils.show("无可用麦位");
        }
        // Reached on every path, including no free seat and a refused permission check, so the
        // dialog always closes.
        seatAssignClickListener.dialog.dismiss();
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(SeatAssignClickListener seatAssignClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(seatAssignClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(seatAssignClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", SeatAssignClickListener.class);
        // Prepared once at class load; onClick wraps the clicked view as the join point's only
        // argument.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$56", "android.view.View", "v", "", "void"), 2497);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickPointcut;
}
