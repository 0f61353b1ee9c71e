/*
 * Closes a user dialog and opens the chat room report screen for the user it was built with. The
 * activity, dialog and user info are all captured at construction, so a tap reports that user even
 * if the dialog's content has changed since. Taps pass through a join point and ClickFilter before
 * reportUser runs.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.chatroom.ChatroomReportActivity;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportUserClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final CustomDialog dialog;
    final BBSUserInfoObj userInfo;

    ReportUserClickListener(ChatRoomActivity activity, CustomDialog dialog, BBSUserInfoObj userInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    private static final void reportUser(ReportUserClickListener listener, View v, JoinPoint joinPoint) {
        // Dismissing first closes the dialog even if starting the report screen then throws.
        listener.dialog.dismiss();
        // null goes in as the second argument and the captured user's id as the third; userInfo
        // must be non-null or this throws NullPointerException.
        listener.activity.context.startActivity(ChatroomReportActivity.createIntent(listener.activity.context, null, listener.userInfo.getUserid()));
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(ReportUserClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the arguments, so one allowed tap gives exactly one dismiss and launch.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    reportUser(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                reportUser(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Must stay above the static block: Java runs static initializers top to bottom, and a null
     * assignment after initJoinPoints would undo it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", ReportUserClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$64", "android.view.View", "v", "", "void"), 2619);
    }

    static {
        initJoinPoints();
    }

}
