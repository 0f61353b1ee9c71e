/*
 * Opens the user's own chat room screen from the chat room when tapped and allowed by ClickFilter.
 * onClick builds a join point around v and onClickAdvice gates the call to openMyChatRoom.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyChatRoomClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    MyChatRoomClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    private static final void openMyChatRoom(MyChatRoomClickListener listener, View v, JoinPoint joinPoint) {
        // Uses startActivity, not startActivityForResult, so nothing is reported back to the chat
        // room; the true flag goes to createRechargeIntent as is.
        listener.activity.context.startActivity(MyChatRoomActivity.createRechargeIntent(listener.activity.context, true));
    }

    // Runs the click body only for views the click filter lets through
    private static final void onClickAdvice(MyChatRoomClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, one allowed tap opens the screen once; a null or rejected
        // view opens nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openMyChatRoom(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openMyChatRoom(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Filled by initJoinPoints from the static block, which must stay below this declaration for
     * the value to survive class setup.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", MyChatRoomClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$23", "android.view.View", "v", "", "void"), 1132);
    }

    static {
        initJoinPoints();
    }

}
