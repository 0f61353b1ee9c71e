/*
 * Shows the owning chat room activity's gift record dialog when the bound view is tapped. onClick
 * turns the tap into a join point and passes it to onClickAdvice, which lets showPanel run only
 * when ClickFilter accepts the tapped view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftRecordClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    GiftRecordClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void showPanel(GiftRecordClickListener listener, View v, JoinPoint joinPoint) {
        // The dialog belongs to the activity, and this listener keeps no state beyond the activity
        // reference.
        listener.activity.showGiftRecordDialog();
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(GiftRecordClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument there is at most one showPanel call per tap; rejected or
        // null views cause no call.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showPanel(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showPanel(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Order matters: this field's initializer must come before the static block that fills it, or
     * the field ends up null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", GiftRecordClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$92", "android.view.View", "v", "", "void"), 3839);
    }

    static {
        initJoinPoints();
    }

}
