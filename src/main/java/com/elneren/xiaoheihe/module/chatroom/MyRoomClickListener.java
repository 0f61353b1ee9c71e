/*
 * Opens the my-room screen when the lobby's home action icon is tapped, after a click filter has
 * approved the tap. onClick wraps the clicked view in a join point, and onClickAroundAdvice checks
 * it with ClickFilter. onClickBody then starts MyChatRoomActivity from the lobby activity. The
 * join-point description is static, built once when the class loads and shared by every instance.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyRoomClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatLobbyActivity activity;

    static {
        // Runs once when the class loads, so the static part is set before onClick can hand it to
        // Factory.makeJP.
        initStaticParts();
    }

    MyRoomClickListener(ChatLobbyActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChatLobbyActivity.java", MyRoomClickListener.class);
        // Describes a public void onClick(View v) under the declaring-type name given here, and
        // each join point made in onClick carries it.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyActivity$3", "android.view.View", "v",
                        "", "void"), 73);
    }

    private static final void onClickBody(MyRoomClickListener listener, View view, JoinPoint joinPoint) {
        // Launches through the lobby activity's mContext rather than the clicked view, so it
        // relies on the activity this listener was built with.
        listener.activity.mContext.startActivity(MyChatRoomActivity.createIntent(listener.activity.mContext));
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void onClickAroundAdvice(MyRoomClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so the body runs at most once per tap, and
        // only when ClickFilter.isClickAllowed accepts that view, or the view of a TabItem
        // argument.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Throws ClassCastException unless the object made by Factory.makeJP is also a
        // ProceedingJoinPoint.
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
