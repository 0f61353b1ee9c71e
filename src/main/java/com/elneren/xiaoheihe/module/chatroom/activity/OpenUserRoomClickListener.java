/*
 * Opens MyChatRoomActivity for a given user when a click passes ClickFilter. The user info and
 * activity are captured at construction. onClick wraps the view in a join point, aroundClick
 * checks it through ClickFilter, and openUserRoom builds the intent from the user's id and starts
 * it from the chat room activity's context.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.Intent;
import android.view.View;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenUserRoomClickListener implements View.OnClickListener {
    final BBSUserInfoObj userInfo;

    final ChatRoomActivity chatRoomActivity;

    OpenUserRoomClickListener(ChatRoomActivity chatRoomActivity, BBSUserInfoObj userInfo) {
        this.chatRoomActivity = chatRoomActivity;
        this.userInfo = userInfo;
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", OpenUserRoomClickListener.class);
        // Built once at class load and reused for every click. It names a public void onClick(View
        // v) on ChatRoomActivity$49 and only labels the join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$49", "android.view.View", "v", "", "void"), 2304);
    }

    private static final void openUserRoom(OpenUserRoomClickListener clickListener, View view, JoinPoint joinPoint) {
        // The user id is read at click time, not at construction, so any change to the same
        // userInfo object made after the listener was created is seen. A null userInfo throws
        // NullPointerException here.
        Intent myChatRoomLive = MyChatRoomActivity.createUserIntent(clickListener.chatRoomActivity.context, clickListener.userInfo.getUserid());
        // The activity is started from the chat room activity's context field, not from the
        // clicked view's context.
        clickListener.chatRoomActivity.context.startActivity(myChatRoomLive);
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(OpenUserRoomClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                if (ClickFilter.isClickAllowed((View) parameter)) {
                    // Approved clicks start one activity. The argument array holds just the view,
                    // so a single click cannot launch it twice.
                    openUserRoom(clickListener, view, proceedingJoinPoint);
                }
            } else if (parameter instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) parameter).view)) {
                    openUserRoom(clickListener, view, proceedingJoinPoint);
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
