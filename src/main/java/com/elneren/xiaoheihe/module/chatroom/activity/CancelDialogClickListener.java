/*
 * Closes a CustomDialog when a click passes ClickFilter. onClick wraps the clicked view in an
 * AspectJ join point built from the static part prepared at class load. aroundClick then walks the
 * join point's arguments and asks ClickFilter about each View, or about a TabItem's view, and only
 * an approved click reaches dismiss. The dialog and activity are fixed at construction.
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

class CancelDialogClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    final ChatRoomActivity chatRoomActivity;

    CancelDialogClickListener(ChatRoomActivity chatRoomActivity, CustomDialog dialog) {
        this.chatRoomActivity = chatRoomActivity;
        this.dialog = dialog;
    }

    static {
        // The static block runs before the staticPart declaration below. Because that field has no
        // initializer, the value set here survives, but adding "= null" to the declaration would
        // wipe it out after this block ran.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", CancelDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$48", "android.view.View", "v", "", "void"), 2298);
    }

    private static final void dismiss(CancelDialogClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.dialog.dismiss();
    }

    // 点击切面：仅在点击过滤通过时执行点击逻辑
    private static final void aroundClick(CancelDialogClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point from onClick holds exactly the clicked view, so dismiss runs at most once
        // per click. A null view matches neither instanceof test and dismisses nothing.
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
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
