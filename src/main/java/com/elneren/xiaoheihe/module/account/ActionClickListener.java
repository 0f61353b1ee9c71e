/*
 * Closes the feedback page when the action button is clicked. onClick wraps v in an AspectJ join
 * point built from the static part prepared at class load, then hands it to onClickAspect.
 * onClickAspect lets ClickFilter.isClickAllowed decide whether the click goes through; only then
 * does onClickBody call the fragment's closePage. The static initializer runs before any instance
 * exists, so staticPart is always set by the time onClick runs.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

// Closes the page on click
class ActionClickListener implements View.OnClickListener {
    /**
     * Built once by initStaticPart and reused by every join point created in onClick.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackFragment fragment;

    static {
        initStaticPart();
    }

    ActionClickListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                ActionClickListener.class);
        // The strings only describe the onClick method-execution signature for the join point; the
        // join point carries no behaviour of its own.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$6", "android.view.View", "v", "", "void"), 577);
    }

    private static final void onClickBody(ActionClickListener listener, View v, JoinPoint joinPoint) {
        // Ignores v and the join point; only the fragment reference is used.
        listener.fragment.closePage();
    }

    /**
     * Runs the body for each View or EZTabLayout.TabItem argument whose view ClickFilter.isClickAllowed
     * accepts; other arguments are skipped.
     */
    private static final void onClickAspect(ActionClickListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // makeJP was given only v, so args has one element and the body runs at most once per
        // click; a null v matches neither branch and nothing happens.
        Object[] args = joinPoint.getArgs();
        for (Object param : args) {
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        ActionClickListener.onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
