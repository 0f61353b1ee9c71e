/*
 * Click listener for the private-inventory card that opens the page for making the inventory
 * public. onClick wraps the click in an AspectJ join point built from the static part prepared at
 * class load and hands it to onClickAdvice. onClickAdvice runs onClickBody, and thus
 * openMakePublic, only when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MakePublicClickListener implements View.OnClickListener {
    MakePublicClickListener(GameDataFragment fragment) {
        this.fragment = fragment;
    }

    final GameDataFragment fragment;

    /**
     * Shared join point description for onClick, filled in once by the static initializer before
     * any click can happen.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticPart() {
        Factory factory = new Factory("GameDataFragment.java", MakePublicClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDataFragment$6", "android.view.View", "v", "", "void"), 272);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument, which the advice inspects.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(MakePublicClickListener makePublicClickListener, View v, JoinPoint joinPoint) {
        makePublicClickListener.fragment.openMakePublic();
    }

    // Runs the click only for views the click filter lets through
    private static final void onClickAdvice(MakePublicClickListener makePublicClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only one View argument arrives, so openMakePublic runs at most once per allowed click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(makePublicClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                onClickBody(makePublicClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initStaticPart();
    }
}
