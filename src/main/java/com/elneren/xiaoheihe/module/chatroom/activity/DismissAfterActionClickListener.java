/*
 * Opens the chat room activity's gift count dialog on a click, then closes the activity's popup
 * window if it is showing. onClick wraps the click in an AspectJ join point and passes it to the
 * advice method. The advice runs the body only when ClickFilter allows the clicked view. The join
 * point's static part is built once, when the class initializes, and each onClick call reads it.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class DismissAfterActionClickListener implements View.OnClickListener {

    /**
     * The activity is set once in the constructor; the body reads its popupWindow field and calls
     * its dialog method.
     */
    final ChatRoomActivity activity;

    DismissAfterActionClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        // This must run before any onClick, because onClick reads joinPointSignature. The field
        // declaration at the bottom has no initializer, so it does not overwrite the value set
        // here.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(DismissAfterActionClickListener dismissAfterActionClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        dismissAfterActionClickListener.activity.showGiftCountDialog();
        // The dialog is requested first and the popup is closed afterwards. The null check covers
        // an activity that has no popup yet, and isShowing skips a popup that is already closed.
        if (dismissAfterActionClickListener.activity.popupWindow != null && dismissAfterActionClickListener.activity.popupWindow.isShowing()) {
            dismissAfterActionClickListener.activity.popupWindow.dismiss();
        }
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(DismissAfterActionClickListener dismissAfterActionClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // The arguments are the ones given to Factory.makeJP in onClick, so this array holds only
        // the clicked view. A null view matches neither instanceof test, and then the body does
        // not run.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(dismissAfterActionClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(dismissAfterActionClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        // This describes a public onClick(View v) method returning void on the named class. The
        // static part kept here is shared by every later join point.
        Factory factory = new Factory("ChatRoomActivity.java", DismissAfterActionClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$40", "android.view.View", "v", "", "void"), 1902);
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both the executing object and the target, and view is the join
        // point's only argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The same object goes in both as the join point and, cast, as the ProceedingJoinPoint.
        // The cast holds because the AspectJ runtime's join point class implements that interface.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
