/*
 * Opens ChatRoomSettingActivity for the current room when a clicked view passes ClickFilter.
 * onClick wraps the view in a join point, and dispatchAction checks it. runAction then starts the
 * settings screen for a result from the activity's mContext, passing the activity's roomDetail.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.module.chatroom.ChatRoomSettingActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SettingClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    SettingClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    private static final void runAction(SettingClickListener settingClickListener, View view, JoinPoint joinPoint) {
        // Request code 1 comes back with the settings screen's result and tells that reply apart
        // from other requests started from mContext. roomDetail is read at click time, so the
        // screen gets the value current at that moment.
        settingClickListener.activity.mContext.startActivityForResult(ChatRoomSettingActivity.newIntent(settingClickListener.activity.mContext, settingClickListener.activity.roomDetail), 1);
    }

    // Runs the action only for click arguments that pass the click filter.
    private static final void dispatchAction(SettingClickListener settingClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(settingClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runAction(settingClickListener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChatRoomActivity.java", SettingClickListener.class);
        // Built once when the class loads; each onClick reuses it.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$4", "android.view.View", "v", "", "void"), 674);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument; a null view passes no check and
        // nothing opens.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        dispatchAction(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No initializer, so the static block's assignment is kept.
     */
    private static JoinPoint.StaticPart clickPointcut;
}
