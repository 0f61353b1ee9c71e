/*
 * Handles a click on the kick action for one user. It first shows a confirmation dialog instead of
 * acting at once. The dialog's confirm button goes to KickUserConfirmListener and its cancel
 * button to KickUserCancelListener, and both receive this instance. onClick sends the click
 * through a join point, built from the static part prepared at class load, to the advice method.
 * The advice shows the dialog only when ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class KickUserClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    /**
     * This is the user to kick. The confirm listener reads it back through its reference to this
     * instance.
     */
    final BBSUserInfoObj userInfo;

    KickUserClickListener(ChatRoomActivity activity, BBSUserInfoObj userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    static {
        // This sets joinPointSignature before the first click. The field declaration below has no
        // initializer, so it does not reset the value.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(KickUserClickListener kickUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // Because of setCancelable(false), back presses and outside taps cannot close the dialog,
        // so it closes only through one of its two buttons. The prompt asks the user to confirm
        // the kick, and the buttons read OK and Cancel.
        new CustomDialog.DialogBuilder(kickUserClickListener.activity.context).setMessage("确定踢出用户？").setPositiveButton("确定", new KickUserConfirmListener(kickUserClickListener)).setNegativeButton("取消", new KickUserCancelListener(kickUserClickListener)).setCancelable(false).show();
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(KickUserClickListener kickUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The array holds only the clicked view. A null view means no dialog is shown.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(kickUserClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(kickUserClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", KickUserClickListener.class);
        // This describes a public onClick(View v) returning void. The static part is stored once
        // for all clicks.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$63", "android.view.View", "v", "", "void"), 2596);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, and view is the only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point is also passed cast to ProceedingJoinPoint, an interface the AspectJ
        // runtime's join point class implements.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
