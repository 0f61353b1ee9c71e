/*
 * Handles a tap on the send-gift control. It shows a toast when no gift is chosen, and otherwise
 * opens the gift count popup next to the tapped view. onClick wraps v in a join point, and
 * onClickAdvice only lets sendSelectedGift run if ClickFilter accepts the view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendGiftClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    SendGiftClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void sendSelectedGift(SendGiftClickListener listener, View v, JoinPoint joinPoint) {
        // When no gift is checked, a toast asks the user to choose a gift first and nothing else
        // happens.
        if (listener.activity.giftSendInfo.getCheckedgift() == null) {
            ToastUtils.show("请先选择礼物");
        } else {
            // This step only shows the count popup for the tapped view v; no gift is sent directly
            // from this listener.
            listener.activity.showGiftCountPopup(v);
        }
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(SendGiftClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments hold only v, so an allowed tap shows at most one toast or popup, and a
        // null view shows nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    sendSelectedGift(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                sendSelectedGift(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declared before the static block so that the null initializer runs first and initJoinPoints
     * sets the final value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", SendGiftClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$46", "android.view.View", "v", "", "void"), 2065);
    }

    static {
        initJoinPoints();
    }

}
