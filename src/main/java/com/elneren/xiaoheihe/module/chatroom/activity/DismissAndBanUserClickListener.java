/*
 * Closes a dialog and then calls the chat room activity's showForbidReasonDialog with one user's
 * id. The dialog and the user info are fixed at construction, so each instance serves exactly one
 * dialog and one user. onClick builds a join point from the static part prepared when the class
 * loads and hands it to the advice method. The advice runs the body only if ClickFilter allows the
 * clicked view.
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

class DismissAndBanUserClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    /**
     * This is the dialog that holds the clicked button; the body dismisses it.
     */
    final CustomDialog dialog;

    final BBSUserInfoObj userInfo;

    DismissAndBanUserClickListener(ChatRoomActivity activity, CustomDialog dialog, BBSUserInfoObj userInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    static {
        // This fills joinPointSignature before any onClick can run. The field declared at the end
        // has no initializer, so the value set here stays.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(DismissAndBanUserClickListener dismissAndBanUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        dismissAndBanUserClickListener.dialog.dismiss();
        // userInfo must be non-null here, because getUserid is called on it directly. The dialog
        // is dismissed before the activity is asked for the next dialog.
        dismissAndBanUserClickListener.activity.showForbidReasonDialog(dismissAndBanUserClickListener.userInfo.getUserid());
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(DismissAndBanUserClickListener dismissAndBanUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The array holds only the view given to onClick, so the body runs at most once per click.
        // If the view is null, nothing runs.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(dismissAndBanUserClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(dismissAndBanUserClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", DismissAndBanUserClickListener.class);
        // This names a public void onClick(View v) method on the given class. The result is stored
        // once and shared by all clicks.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$61", "android.view.View", "v", "", "void"), 2581);
    }

    @Override
    public void onClick(View view) {
        // The listener serves as both the executing object and the target, and the clicked view is
        // the only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point is passed twice, once as a plain JoinPoint and once cast to
        // ProceedingJoinPoint. The AspectJ runtime's join point class implements both interfaces.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
