/*
 * Opens the recharge service agreement in WebActionActivity when the agreement text in the
 * recharge dialog is tapped. onClick wraps each tap in an AspectJ join point made from the
 * signature prepared once in the static initializer. checkClickAspect asks ClickFilter about the
 * tapped view, and only then does runOpenAgreement build and start the intent. The listener keeps
 * its MyChatRoomActivity and uses that activity's mActivity as the context for the new screen.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.config.AppUrls;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and filled by the static initializer when the class loads, so it is
     * set before any onClick can run.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", AgreementClickListener.class);
        // This signature only labels the join point; whether a click proceeds depends solely on
        // the view handed to ClickFilter.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$9", "android.view.View", "v", "", "void"), 343);
    }

    private static final void runOpenAgreement(AgreementClickListener listener, View view, JoinPoint joinPoint) {
        // The page address comes from AppUrls and the title is fixed, so the same agreement opens
        // whichever user's screen the dialog belongs to.
        Intent intent = new Intent(listener.activity.mActivity,  WebActionActivity.class);
        intent.putExtra("pageurl", AppUrls.RECHARGE_AGREEMENT_URL);
        intent.putExtra("title", "示例应用充值服务协议");
        listener.activity.mActivity.startActivity(intent);
    }

    /**
     * The join point holds only the tapped view. The agreement opens at most once per click, and
     * only when ClickFilter.isClickAllowed lets the click through.
     */
    private static final void checkClickAspect(AgreementClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runOpenAgreement(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runOpenAgreement(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    AgreementClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The join point takes this listener as both its this and target objects and the tapped
        // view as its single argument, which is the array checkClickAspect scans.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
