/*
 * Forwards a click to an OnFilterSelectedListener with the fixed index the instance was built
 * with, but only after the click passes through the ClickAspect filtering path. onClick builds an
 * AspectJ join point from the static descriptor prepared once at class load. It hands that join
 * point to onClickAdvice, which checks each argument with ClickFilter and calls onClickBody for
 * every argument that is allowed. onClickBody then reports the stored index.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class IndexClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor that preClinit fills from the static initializer; onClick reads
     * it for every click, so it has to be set before any click arrives.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AccountViewUtils.OnFilterSelectedListener val$listener;
    final int val$index;

    static {
        preClinit();
    }

    /**
     * Keeps the callback and the position it reports, so each tab view needs its own instance.
     */
    IndexClickListener(AccountViewUtils.OnFilterSelectedListener onFilterSelectedListener, int i2) {
        this.val$listener = onFilterSelectedListener;
        this.val$index = i2;
    }

    private static void preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("PSNUtils.java", IndexClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.psn.PSNUtils$3", "android.view.View", "v", "",
                "void"), 235);
    }

    /**
     * The actual click effect: reports the stored index to the stored listener, without looking at
     * the view or the join point.
     */
    private static final void onClickBody(IndexClickListener listener, View view, JoinPoint joinPoint) {
        listener.val$listener.onSelected(listener.val$index);
    }

    // Runs the click once for every clicked view argument that the click filter lets through.
    private static final void onClickAdvice(IndexClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes exactly one argument, so the body runs at most once per click; a null
        // view matches neither instanceof test, so the listener is not called for it.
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
        // The instance is both the this and the target of the join point, and v is its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
