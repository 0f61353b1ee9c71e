/*
 * Hides a CustomDialog on a click that ClickFilter accepts. onClick turns each click into a join
 * point over the clicked view, and aroundClick inspects that single argument. It calls dismiss on
 * the stored dialog only if the filter allows the View, or the view inside a TabItem; otherwise
 * the dialog stays open.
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

class DismissDialogClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    final ChatRoomActivity chatRoomActivity;

    DismissDialogClickListener(ChatRoomActivity chatRoomActivity, CustomDialog dialog) {
        this.chatRoomActivity = chatRoomActivity;
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        // The signature describes a public void onClick(View v) on ChatRoomActivity$94 that
        // declares no exceptions. It only labels the join points made in onClick and has no effect
        // on which dialog is dismissed.
        Factory factory = new Factory("ChatRoomActivity.java", DismissDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$94", "android.view.View", "v", "", "void"), 3901);
    }

    private static final void dismiss(DismissDialogClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.dialog.dismiss();
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(DismissDialogClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                if (ClickFilter.isClickAllowed((View) parameter)) {
                    // A rejected click leaves the dialog showing. A TabItem argument is judged by
                    // its view field rather than by the item itself.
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
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
