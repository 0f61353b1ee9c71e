/*
 * Shows the member list when clicked. onClick wraps the clicked view in an AspectJ join point, and
 * onClickAdvice lets onClickBody run only when ClickFilter.isClickAllowed accepts the view.
 * onClickBody calls showMemberList(true) on the activity. The static part is built once in the
 * static initialiser and shared by every instance.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$ShowPanelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The activity whose member list is shown. It is set once in the constructor.
     */
    final ChatRoomActivity activity;

    static {
        initStaticPart();
    }

    ChatRoomActivity$ShowPanelClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$ShowPanelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$5", "android.view.View", "v", "", "void"), 683);
    }

    private static final void onClickBody(ChatRoomActivity$ShowPanelClickListener listener, View view, JoinPoint joinPoint) {
        // Always passes true; this listener has no path that passes false.
        listener.activity.showMemberList(true);
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$ShowPanelClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // args holds only the clicked view, so showMemberList runs at most once per click. It is
        // skipped for a null view or when the filter rejects the click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // A TabItem argument is filtered by its view.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
