/*
 * Hides the fragment's message banner and records which message was dismissed, once ClickFilter
 * allows the click. onClick wraps the view in an AspectJ join point, and dispatchClick checks the
 * filter before calling dismissMessage. dismissMessage stores this listener's message time in
 * preferences under apex_message_time, then hides mVgMessage. The time is fixed per listener, so a
 * listener built for an earlier message records that earlier time.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MessageDismissListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;
    /**
     * Value written under apex_message_time when the banner is dismissed.
     */
    final String              messageTime;

    MessageDismissListener(ApexGameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }

    private static final void dismissMessage(MessageDismissListener listener, View v, JoinPoint point) {
        // The time is saved first, then the banner is set to GONE so it leaves the layout entirely
        // rather than keeping its space.
        PrefsUtils.putString("apex_message_time", listener.messageTime);
        // mVgMessage is a view bound by ApexGameDataFragment_ViewBinding and nulled by its unbind,
        // so this line needs the bindings still in place.
        listener.fragment.mVgMessage.setVisibility(View.GONE);
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(MessageDismissListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Only the clicked view is in this array, so each allowed click writes the preference
        // once.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    dismissMessage(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                // Tab items are passed to the filter through their view.
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    dismissMessage(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point holding this listener as this and target and v as the single argument.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature built once in the class initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                MessageDismissListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$19",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                768);
    }

}
