/*
 * Opens a private conversation with a given user when clicked. onClick wraps the clicked view in
 * an AspectJ join point, and onClickAdvice runs onClickBody only when ClickFilter.isClickAllowed
 * accepts that view. onClickBody builds the intent with MsgConversationActivity.createIntent from
 * the user's id and name and starts it from the activity's mContext. The static part is created
 * once in the static initialiser.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatRoomActivity$PrivateMessageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatRoomActivity activity;
    /**
     * Read on each click, so it must be non-null by then. Only its id and name are used.
     */
    final BBSUserInfoObj userInfo;

    static {
        initStaticPart();
    }

    ChatRoomActivity$PrivateMessageClickListener(ChatRoomActivity chatRoomActivity, BBSUserInfoObj bBSUserInfoObj) {
        this.activity = chatRoomActivity;
        this.userInfo = bBSUserInfoObj;
    }

    // Builds the join point static part for onClick.
    private static void initStaticPart() {
        Factory factory = new Factory("ChatRoomActivity.java", ChatRoomActivity$PrivateMessageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$59", "android.view.View", "v", "", "void"), 2567);
    }

    private static final void onClickBody(ChatRoomActivity$PrivateMessageClickListener listener, View view, JoinPoint joinPoint) {
        // Both building and starting the intent go through mContext. Each accepted click starts
        // one new conversation screen.
        listener.activity.mContext.startActivity(MsgConversationActivity.createIntent(listener.activity.mContext, listener.userInfo.getUserid(), listener.userInfo.getUsername()));
    }

    // Runs the click body for each argument that passes the click filter.
    private static final void onClickAdvice(ChatRoomActivity$PrivateMessageClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only the clicked view, so at most one screen starts per click.
        // None starts if the view is null or the filter rejects it.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                View clickedView = (View) obj;
                if (ClickFilter.isClickAllowed(clickedView)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // A TabItem argument is checked through its view.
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
