/*
 * Turns a tap on the chat lobby's navigation button into a back press, after a click filter has
 * approved it. onClick packs the clicked view into a join point. onClickAroundAdvice checks that
 * view with ClickFilter, and onClickBody forwards to the activity's onBackPressed. The join-point
 * description is static, built once when the class loads and shared by every instance.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatLobbyActivity activity;

    static {
        // Runs once when the class loads, so onClickStaticPart is already set when onClick first
        // passes it to Factory.makeJP.
        initStaticParts();
    }

    BackClickListener(ChatLobbyActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChatLobbyActivity.java", BackClickListener.class);
        // Describes a public void onClick(View v) under the declaring-type name given here; each
        // join point made in onClick carries this description.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyActivity$1", "android.view.View", "v",
                        "", "void"), 59);
    }

    private static final void onClickBody(BackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackPressed();
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void onClickAroundAdvice(BackClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments are the ones given to Factory.makeJP in onClick, which is only the clicked
        // view, so the body runs at most once per tap. It runs for each argument that is a View,
        // or a TabItem whose view, that ClickFilter.isClickAllowed accepts.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The cast works only if the object from Factory.makeJP is also a ProceedingJoinPoint;
        // otherwise it throws ClassCastException.
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
