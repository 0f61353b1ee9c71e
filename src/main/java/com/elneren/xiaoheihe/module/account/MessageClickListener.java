/*
 * Opens a chat conversation with the user shown by the fragment. onClick wraps the view in an
 * AspectJ join point, and aspectOnClick runs openConversation only when ClickFilter allows the
 * click. openConversation builds a MsgConversationActivity intent and starts it from the
 * fragment's context.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.chat.MsgConversationActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class MessageClickListener implements View.OnClickListener {
    /**
     * Filled once by initJoinPoint in the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    MessageClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MessageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$21", "android.view.View", "v", "", "void"), 928);
    }

    private static final void openConversation(MessageClickListener messageClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // The user id and the name in mTvUsername are read at click time, so the intent carries
        // whatever text the view holds then, even an empty string.
        messageClickListener.fragment.mContext.startActivity(MsgConversationActivity.createIntent(messageClickListener.fragment.mContext, messageClickListener.fragment.mUserId, messageClickListener.fragment.mTvUsername.getText().toString()));
    }

    private static final void aspectOnClick(MessageClickListener messageClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // Each allowed argument starts the activity once. Since onClick passes only the view,
            // one click opens at most one conversation.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openConversation(messageClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    openConversation(messageClickListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both this and target, and the clicked view is the single argument.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
