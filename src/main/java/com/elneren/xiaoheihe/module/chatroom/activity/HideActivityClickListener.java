/*
 * Hides the chat room's activity banner and its close button when tapped. It also records the
 * hidden state on the presenter's room info, so the choice is kept in shared room state and not
 * only in view visibility. The tap goes through a join point and ClickFilter before
 * hideActivityBanner runs.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideActivityClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    HideActivityClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void hideActivityBanner(HideActivityClickListener listener, View v, JoinPoint joinPoint) {
        // The flag is set on the room info the presenter returns at click time, so presenter and
        // getRoomInfo must both be non-null here.
        listener.activity.presenter.getRoomInfo().setmActivityHide(true);
        // GONE rather than INVISIBLE, so both views stop taking layout space.
        listener.activity.iv_activity_close.setVisibility(View.GONE);
        listener.activity.iv_activity.setVisibility(View.GONE);
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(HideActivityClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // One argument, v, so hideActivityBanner runs at most once per tap and not at all for a
        // null view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    hideActivityBanner(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                hideActivityBanner(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Must precede the static block in the text so initJoinPoints has the last word on its value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", HideActivityClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$20", "android.view.View", "v", "", "void"), 1097);
    }

    static {
        initJoinPoints();
    }

}
