/*
 * Opens the comment editor for a logged-in user from a second trigger, with the same body as the
 * primary comment listener. onClick wraps the clicked view in an AspectJ join point, and
 * onClickAdvice runs onClickBody only when ClickFilter.isClickAllowed accepts that view.
 * onClickBody checks the login, then shows the keyboard on mEditCommentEditText and expands the
 * editor. The static part is built once in the static initialiser, and every click uses it.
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

class ChatRoomActivity$CommentSubmitSecondaryClickListener implements View.OnClickListener {
    /**
     * One static part is shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;

    static {
        initStaticPart();
    }

    ChatRoomActivity$CommentSubmitSecondaryClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$CommentSubmitSecondaryClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$11", "android.view.View", "v", "", "void"), 821);
    }

    private static final void onClickBody(ChatRoomActivity$CommentSubmitSecondaryClickListener listener, View view, JoinPoint joinPoint) {
        // If checkLogin returns false, the method returns before the keyboard or the editor is
        // touched.
        if (!UserUtils.checkLogin(listener.activity.mContext)) {
            return;
        }
        listener.activity.showKeyboard(listener.activity.mEditCommentEditText);
        listener.activity.showExpandedEditor();
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$CommentSubmitSecondaryClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // args holds only the clicked view, so there is at most one pass per click. A null view
        // matches neither branch, so the body never runs for it.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // A TabItem argument is filtered by its view field.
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
