/*
 * Calls the chat room activity's shareRoom on a click. onClick creates a join point from the
 * static part set up when the class loads and passes it to the advice method. The advice makes the
 * call only if ClickFilter allows the clicked view. The listener holds no state besides the
 * activity.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class SimpleActionClickListener implements View.OnClickListener {

    final ChatRoomActivity activity;

    SimpleActionClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    static {
        // This assigns joinPointSignature before any onClick. The later field declaration has no
        // initializer, so the value is kept.
        initJoinPoints();
    }

    private static final void onClick_aroundBody0(SimpleActionClickListener simpleActionClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
        // Everything about sharing is left to the activity; this listener only forwards the click.
        simpleActionClickListener.activity.shareRoom();
    }


    // Runs the click body only for clicks the filter lets through.
    private static final void onClick_aroundBody1$advice(SimpleActionClickListener simpleActionClickListener, View view, org.aspectj.lang.JoinPoint thisJoinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // Only the clicked view is an argument. A null view means shareRoom is not called.
        Object[] args = joinPoint.getArgs();
        for (Object e : args) {
            if (e instanceof View) {
                View obj = (View) e;
                if (ClickFilter.isClickAllowed(obj)) {
                    onClick_aroundBody0(simpleActionClickListener, view, joinPoint);
                }
            } else if (e instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem obj = (EZTabLayout.TabItem) e;
                if (ClickFilter.isClickAllowed(obj.view)) {
                    onClick_aroundBody0(simpleActionClickListener, view, joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatRoomActivity.java", SimpleActionClickListener.class);
        // This is the static part for a public onClick(View v) returning void. It is created once
        // and shared.
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity$3", "android.view.View", "v", "", "void"), 666);
    }

    @Override
    public void onClick(View view) {
        // The listener acts as both the executing object and the target, and view is the only
        // argument.
        org.aspectj.lang.JoinPoint staticPart = Factory.makeJP(joinPointSignature, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The same join point is passed cast to ProceedingJoinPoint, which the AspectJ runtime's
        // join point class implements.
        onClick_aroundBody1$advice(this, view, staticPart, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) staticPart);
    }

    private static JoinPoint.StaticPart joinPointSignature;
}
