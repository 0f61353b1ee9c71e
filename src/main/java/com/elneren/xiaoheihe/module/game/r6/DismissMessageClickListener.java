/*
 * Hides the fragment's message banner on click and records which message was dismissed. Once
 * ClickFilter accepts the click in aroundClick, handleClick writes the time string given at
 * construction to preferences under the key R6_message_time. It then hides the fragment's banner
 * view.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DismissMessageClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances and set once by the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;
    /**
     * The value written to preferences on dismissal; it is passed to PrefsUtils unchanged.
     */
    final String messageTime;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", DismissMessageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$20", "android.view.View", "v", "", "void"), 894);
    }

    @Override
    public void onClick(View v) {
        // The join point holds v as its only argument, which is what ClickFilter is asked about.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    DismissMessageClickListener(R6GameDataFragment r6GameDataFragment, String str) {
        this.fragment = r6GameDataFragment;
        this.messageTime = str;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(DismissMessageClickListener dismissMessageClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch, so nothing is saved or hidden.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(dismissMessageClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(dismissMessageClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(DismissMessageClickListener dismissMessageClickListener, View view, JoinPoint joinPoint) {
        // Saved before the banner is hidden. Each dismissal overwrites the value stored by an
        // earlier one under the same key.
        PrefsUtils.putString("R6_message_time", dismissMessageClickListener.messageTime);
        // GONE, so the banner also stops taking layout space.
        dismissMessageClickListener.fragment.mVgMessage.setVisibility(View.GONE);
    }
}
