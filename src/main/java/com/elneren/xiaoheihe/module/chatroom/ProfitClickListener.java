/*
 * Opens the earnings page in WebActionActivity when the total profit text on the chat room screen
 * is tapped. MyChatRoomActivity attaches it in bindListeners for every visitor, although
 * bindProfile fills the profit text only on the self view. Each tap is wrapped in an AspectJ join
 * point made from the signature set up by the static initializer. checkClickAspect lets
 * ClickFilter vet the view, and runOpenProfitPage then starts the page with the activity's
 * mActivity as context.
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

class ProfitClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer at class load and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", ProfitClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$7", "android.view.View", "v", "", "void"), 311);
    }

    private static final void runOpenProfitPage(ProfitClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity.mActivity, WebActionActivity.class);
        // The address comes from AppUrls.PROFIT_URL and the title is fixed. Nothing about the
        // viewed user is passed along, so the page is the same whoever's screen it was opened
        // from.
        intent.putExtra("pageurl", AppUrls.PROFIT_URL);
        intent.putExtra("title", "收益");
        listener.activity.mActivity.startActivity(intent);
    }

    /**
     * The join point's argument list is just the clicked view. The page opens at most once per
     * click, and only when ClickFilter.isClickAllowed accepts that view.
     */
    private static final void checkClickAspect(ProfitClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runOpenProfitPage(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runOpenProfitPage(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    ProfitClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The tapped view becomes the join point's only argument, and this listener is both this
        // and target.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
