/*
 * Closes a dialog and then calls the chat room activity's setMemberValid with a stored user's id
 * and the current room id. The dialog and the user are bound at construction, but the room id is
 * read from the activity only at click time. onClick creates a join point from the static part
 * built in the static initializer and passes it to the advice method. The advice calls the body
 * only when ClickFilter allows the clicked view.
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

class DismissAndRemoveUserClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    final CustomDialog dialog;

    final BBSUserInfoObj userInfo;

    DismissAndRemoveUserClickListener(ChatRoomActivity activity, CustomDialog dialog, BBSUserInfoObj userInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    static {
        // Static initialization sets joinPointSignature before the first click. The later field
        // declaration carries no initializer, so it leaves this value in place.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(DismissAndRemoveUserClickListener dismissAndRemoveUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        dismissAndRemoveUserClickListener.dialog.dismiss();
        // roomDetail is read at the moment of the click, not captured in the constructor, so it
        // must be set on the activity by then. A null roomDetail or userInfo would throw here,
        // after the dialog is already dismissed.
        dismissAndRemoveUserClickListener.activity.setMemberValid(dismissAndRemoveUserClickListener.userInfo.getUserid(), dismissAndRemoveUserClickListener.activity.roomDetail.getRoom_id());
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(DismissAndRemoveUserClickListener dismissAndRemoveUserClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // Only the clicked view is in the arguments. With a null view, neither branch matches and
        // the body is skipped.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(dismissAndRemoveUserClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(dismissAndRemoveUserClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", DismissAndRemoveUserClickListener.class);
        // This builds the method-execution static part for a public onClick(View v) returning
        // void. It is kept in the static field for reuse on every click.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$62", "android.view.View", "v", "", "void"), 2588);
    }

    @Override
    public void onClick(View view) {
        // The listener is both the executing object and the target, and view is the single
        // argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The join point object is used both as itself and, cast, as a ProceedingJoinPoint. The
        // AspectJ runtime's join point class implements that interface.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
