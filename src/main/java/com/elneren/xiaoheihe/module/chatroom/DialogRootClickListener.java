/*
 * Dismisses the recharge dialog when the dialog's inflated root layout is tapped. onClick builds
 * an AspectJ join point from the static signature, checkClickAspect passes the view to
 * ClickFilter, and an accepted tap makes runDismissAction ask the owning MyChatRoomActivity to
 * dismiss. createRechargeDialog attaches it to the root view, alongside DialogCloseClickListener
 * on the close icon, which triggers the same dismissal.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogRootClickListener implements View.OnClickListener {
    /**
     * Prepared once at class load by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointSignature = null;
    final MyChatRoomActivity activity;

    private static void initJoinPoint() {
        Factory factory = new Factory("MyChatRoomActivity.java", DialogRootClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.MyChatRoomActivity$11", "android.view.View", "v", "", "void"), 380);
    }

    private static final void runDismissAction(DialogRootClickListener listener, View view, JoinPoint joinPoint) {
        // Dismissal goes through the activity, which skips it when the activity is finishing or no
        // visible dialog exists.
        listener.activity.dismissRechargeDialog();
    }

    /**
     * Each click carries exactly one argument, the tapped view. The dismissal runs only when
     * ClickFilter.isClickAllowed accepts it; a rejected click leaves the dialog open.
     */
    private static final void checkClickAspect(DialogRootClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runDismissAction(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    runDismissAction(listener, view, proceedingJoinPoint);
                }
            }
        }

    }

    DialogRootClickListener(MyChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        // The join point records this listener as this and target, and the tapped view as its sole
        // argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
