/*
 * Dismisses the dialog it was built with, but only for clicks that ClickFilter lets through. Each
 * onClick packs the view into a join point tied to a method signature made once in the static
 * initializer. aroundClick checks that argument and calls dismiss when it is approved.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseDialogClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    final ChatRoomActivity chatRoomActivity;

    CloseDialogClickListener(ChatRoomActivity chatRoomActivity, CustomDialog dialog) {
        this.chatRoomActivity = chatRoomActivity;
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", CloseDialogClickListener.class);
        // Runs from the static block during class initialization, so staticPart is already set
        // before any onClick can pass it to Factory.makeJP.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$95", "android.view.View", "v", "", "void"), 3907);
    }

    private static final void dismiss(CloseDialogClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.dialog.dismiss();
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(CloseDialogClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                if (ClickFilter.isClickAllowed((View) parameter)) {
                    dismiss(clickListener, view, proceedingJoinPoint);
                }
            } else if (parameter instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) parameter).view)) {
                    dismiss(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The cast holds because the join point returned by Factory.makeJP also implements
        // ProceedingJoinPoint. aroundClick decides from that join point's arguments, not from the
        // view parameter.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
