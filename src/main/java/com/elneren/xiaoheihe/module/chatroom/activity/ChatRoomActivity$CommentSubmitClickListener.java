/*
 * Opens the comment editor for a logged-in user. onClick wraps the clicked view in an AspectJ join
 * point, and onClickAdvice lets onClickBody run only when ClickFilter.isClickAllowed accepts the
 * view. onClickBody checks the login, shows the keyboard for mEditCommentEditText and then expands
 * the editor. The static part is created once in the static initialiser and reused by every click.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$CommentSubmitClickListener implements View.OnClickListener {
    /**
     * Shared by all instances. It is filled once by initStaticPart before any click can happen.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;

    static {
        initStaticPart();
    }

    ChatRoomActivity$CommentSubmitClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$CommentSubmitClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$10", "android.view.View", "v", "", "void"), 807);
    }

    private static final void onClickBody(ChatRoomActivity$CommentSubmitClickListener listener, View view, JoinPoint joinPoint) {
        // When checkLogin returns false the method stops here, so neither the keyboard nor the
        // editor opens.
        if (!UserUtils.checkLogin(listener.activity.mContext)) {
            return;
        }
        listener.activity.showKeyboard(listener.activity.mEditCommentEditText);
        listener.activity.showExpandedEditor();
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$CommentSubmitClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so the body runs at most once per click. It is
        // skipped when the view is null or the filter rejects it.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint.
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
