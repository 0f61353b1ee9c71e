/*
 * Asks the chat room activity to show its gift receiver popup when the bound view is tapped and
 * ClickFilter allows it. onClick builds a join point from v, and onClickAdvice decides whether
 * showGiftUser runs.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftUserClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    GiftUserClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void showGiftUser(GiftUserClickListener listener, View v, JoinPoint joinPoint) {
        // The activity's tv_gift_user view is passed, not the tapped v, so the popup gets the same
        // view whichever view this listener is attached to.
        listener.activity.showGiftReceiverPopup(listener.activity.tv_gift_user);
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(GiftUserClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the join point's arguments, so one allowed tap gives exactly one popup
        // call, and a null v gives none.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showGiftUser(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showGiftUser(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Set by the static block below; that block must stay after this declaration so the null
     * initializer does not overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", GiftUserClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$21", "android.view.View", "v", "", "void"), 1118);
    }

    static {
        initJoinPoints();
    }

}
