/*
 * Sends the text typed in the chat room's comment field when the send view is tapped and
 * ClickFilter allows it. onClick builds a join point around v, onClickAdvice applies the filter,
 * and sendComment reads the edit text, skips empty input, hands the text to the activity and logs
 * it.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCommentClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    SendCommentClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void sendComment(SendCommentClickListener listener, View v, JoinPoint joinPoint) {
        // An empty field returns before the activity's sendComment is called, so nothing is sent
        // or logged.
        if (StringUtils.isEmpty(listener.activity.mEditCommentEditText.getText().toString())) {
            return;
        }
        // The field is read again for each use instead of once; if the activity's sendComment
        // changes the field, the log line shows the new text, not what was sent.
        listener.activity.sendComment(listener.activity.mEditCommentEditText.getText().toString());
        LogUtils.printLog("zzzzchatroom", "text ==" + listener.activity.mEditCommentEditText.getText().toString());
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(SendCommentClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the only argument, so one allowed tap triggers at most one send; a null view
        // triggers none.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    sendComment(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                sendComment(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keep this declaration above the static block so the value initJoinPoints assigns is not
     * replaced by null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", SendCommentClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$18", "android.view.View", "v", "", "void"), 892);
    }

    static {
        initJoinPoints();
    }

}
