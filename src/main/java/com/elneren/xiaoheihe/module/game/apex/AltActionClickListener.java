/*
 * Dismisses the fragment's FAQ popup when a click passes the shared click filter. onClick wraps
 * the click in an AspectJ join point whose only argument is the clicked view. dispatchClick takes
 * that argument and asks ClickFilter whether the click may proceed, and only then does
 * invokeAltAction act on the fragment captured at construction. The static join-point description
 * is built once by the class initializer, before any click can arrive.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AltActionClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    AltActionClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Performs the click action proper by asking the fragment to hide its FAQ popup.
     */
    private static final void invokeAltAction(AltActionClickListener listener, View v, JoinPoint point) {
        listener.fragment.dismissFaqPopup();
    }

    // Runs the click handler only for clicks the click filter lets through.
    private static final void dispatchClick(AltActionClickListener listener, View v, JoinPoint point, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // The array comes from the join point built in onClick, so it holds just the clicked view;
        // a null view matches neither instanceof test and the click is dropped without acting.
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeAltAction(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(view)) {
                    invokeAltAction(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Join point for this click: the static part from initJoinPoints, this listener as both
        // this and target, and v as the single argument.
        JoinPoint point = Factory.makeJP(
                clickJoinPoint,
                this,
                this,
                v);
        // The same join point object is passed twice, the second time cast to ProceedingJoinPoint,
        // which is where dispatchClick reads the arguments.
        dispatchClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Static signature of the onClick execution, set once in the class initializer and shared by
     * every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The file, class and method names passed here only label the join point; dispatchClick
        // never reads them, so they do not choose which action runs.
        Factory factory = new Factory(
                "ApexGameDataFragment.java",
                AltActionClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$28",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                1165);
    }
}
