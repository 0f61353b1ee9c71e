/*
 * Closes a dialog and starts the request that ends in muteSeat with true for one seat, when a
 * clicked view passes ClickFilter. runAction sends requestGiftParamsWithTarget the flag "1" and
 * the one-based seat number. SeatChoiceAltCallback reads seatIndex back from this listener to make
 * the call.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeatChoiceAltClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final CustomDialog dialog;
    /**
     * Zero-based, as muteSeat receives it; only the request sees it plus one.
     */
    final int seatIndex;

    SeatChoiceAltClickListener(ChatRoomActivity chatRoomActivity, CustomDialog customDialog, int i10) {
        this.activity = chatRoomActivity;
        this.dialog = customDialog;
        this.seatIndex = i10;
    }

    private static final void runAction(SeatChoiceAltClickListener seatChoiceAltClickListener, View view, JoinPoint joinPoint) {
        // The dialog closes before the request is made, so it is gone whatever the request's
        // outcome.
        seatChoiceAltClickListener.dialog.dismiss();
        // Seat index 2 is sent as "3"; the "1" flag pairs with muteSeat(..., true), while the "0"
        // flag in SeatChoiceClickListener pairs with false.
        seatChoiceAltClickListener.activity.requestGiftParamsWithTarget(null, "1", String.valueOf(seatChoiceAltClickListener.seatIndex + 1), new SeatChoiceAltCallback(seatChoiceAltClickListener));
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(SeatChoiceAltClickListener seatChoiceAltClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(seatChoiceAltClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(seatChoiceAltClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", SeatChoiceAltClickListener.class);
        // Prepared once at class load; every onClick reuses it.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$54", "android.view.View", "v", "", "void"), 2467);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No initializer, so the static block's assignment is kept.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
