/*
 * Click listener for the reject action on an invite message row. onClick builds an AspectJ join
 * point from the static part prepared when the class loads. onAspectClick lets the click through
 * only when ClickFilter allows the clicked view, or a tab item's view. An allowed click calls
 * respondInvite on the adapter's fragment with state code "0".
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class InviteRejectListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer; onClick needs it to be non-null to build each join
     * point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MessageAdapter adapter;
    final BBSUserMsgObj message;

    static {
        initJoinPoints();
    }

    InviteRejectListener(MessageAdapter adapter, BBSUserMsgObj message) {
        this.adapter = adapter;
        this.message = message;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserMessageFragment.java", InviteRejectListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserMessageFragment$3$2", "android.view.View", "v",
                        "", "void"), 146);
    }

    private static final void handleReject(InviteRejectListener listener, View view, JoinPoint joinPoint) {
        // Any code other than "1", such as this "0", makes respondInvite set the invite state to
        // "2" without opening a conversation.
        listener.adapter.fragment.respondInvite(listener.message, "0");
    }

    private static final void onAspectClick(InviteRejectListener listener, View view, JoinPoint joinPoint,
            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // 参数中的视图通过点击过滤后才执行
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleReject(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem
                    && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleReject(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, and the clicked view as
        // its only argument, which onAspectClick then inspects.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onAspectClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
