/*
 * Opens a MyChatRoomActivity screen for one user when clicked. The intent comes from
 * MyChatRoomActivity.createUserIntent, using the chat room activity's context and the user's id.
 * The user is fixed at construction. onClick routes the click through a join point, built from the
 * static part prepared at class load, to the advice method. The advice starts the screen only when
 * ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class UserChatRoomClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    /**
     * This is the user whose id goes into the intent. It is read only at click time.
     */
    final BBSUserInfoObj userInfo;

    UserChatRoomClickListener(ChatRoomActivity activity, BBSUserInfoObj userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    static {
        // This fills joinPointSignature before any onClick. The later field declaration has no
        // initializer, so the value stays.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(UserChatRoomClickListener userChatRoomClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // The same context that builds the intent also starts it. userInfo must be non-null,
        // because getUserid is called on it directly.
        Intent intent = MyChatRoomActivity.createUserIntent(userChatRoomClickListener.activity.context, userChatRoomClickListener.userInfo.getUserid());
        userChatRoomClickListener.activity.context.startActivity(intent);
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(UserChatRoomClickListener userChatRoomClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // Only the clicked view is in the arguments. A null view starts nothing.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(userChatRoomClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(userChatRoomClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", UserChatRoomClickListener.class);
        // This is the static part for a public onClick(View v) returning void, created once and
        // reused.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$60", "android.view.View", "v", "", "void"), 2573);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, with view as the only
        // argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point is also handed over cast to ProceedingJoinPoint, which the AspectJ
        // runtime's join point class implements.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
