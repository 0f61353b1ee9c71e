/*
 * Sends the activity's pending gift when a click passes both ClickFilter and a local
 * busy-and-timing guard. onClick builds a join point around the view, and aroundClick approves it
 * through ClickFilter. sendGiftIfReady then reads and writes isGiftSending and lastUpdateTime on
 * the shared ChatRoomActivity before calling sendGift2 with giftSendInfo. Those two fields are the
 * state this listener itself writes.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnterRoomClickListener implements View.OnClickListener {

    final ChatRoomActivity chatRoomActivity;

    EnterRoomClickListener(ChatRoomActivity chatRoomActivity) {
        this.chatRoomActivity = chatRoomActivity;
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", EnterRoomClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$24", "android.view.View", "v", "", "void"), 1138);
    }

    // 发送中或距上次不足 300ms 时忽略
    private static final void sendGiftIfReady(EnterRoomClickListener clickListener, View view, JoinPoint joinPoint) {
        // Worked case: with lastUpdateTime at 1000 ms, a click at 1250 gives 250 and is dropped,
        // while a click at 1300 gives 300 and proceeds, provided isGiftSending is false.
        if (!clickListener.chatRoomActivity.isGiftSending && System.currentTimeMillis() - clickListener.chatRoomActivity.lastUpdateTime >= 300) {
            // The flag and timestamp are set before sendGift2, so a second click arriving while it
            // runs is turned away. This listener never clears isGiftSending, so further gifts wait
            // until it is set back to false.
            clickListener.chatRoomActivity.isGiftSending = true;
            clickListener.chatRoomActivity.lastUpdateTime = System.currentTimeMillis();
            clickListener.chatRoomActivity.sendGift2(clickListener.chatRoomActivity.giftSendInfo);
        }
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(EnterRoomClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                if (ClickFilter.isClickAllowed((View) parameter)) {
                    sendGiftIfReady(clickListener, view, proceedingJoinPoint);
                }
            } else if (parameter instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) parameter).view)) {
                    sendGiftIfReady(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
