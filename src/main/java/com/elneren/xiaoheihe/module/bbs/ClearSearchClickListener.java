/*
 * Clears the topic search box when its delete icon is tapped, but only when
 * ClickFilter.isClickAllowed accepts the click. ManageTopicFragment installs it on ivDel. onClick
 * builds a JoinPoint from the static part prepared in the static initializer and hands it to
 * aspectOnClick. aspectOnClick scans the join point's arguments for a View, or an
 * EZTabLayout.TabItem's view, and calls clearSearchText for each accepted one.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ClearSearchClickListener implements View.OnClickListener {
    final ManageTopicFragment fragment;

    ClearSearchClickListener(ManageTopicFragment fragment) {
        this.fragment = fragment;
    }

    static {
        // The static part is built once during class initialization, so clickPointcut is already
        // set before any instance can receive onClick.
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ManageTopicFragment.java",
                ClearSearchClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.ManageTopicFragment$7", "android.view.View", "v", "", "void"),
                473
        );
    }

    private static final void clearSearchText(ClearSearchClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Emptying the field fires the fragment's TextWatcher, which hides ivDel and queues a
        // debounced search for the cleared text.
        listener.fragment.et_search_topic.setText("");
    }

    private static final void aspectOnClick(ClearSearchClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds just the view passed to makeJP in onClick, so the text is cleared at most
        // once per tap; the TabItem branch applies the same check to a tab's view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View fastClickView = (View) arg;
                if (ClickFilter.isClickAllowed(fastClickView)) {
                    clearSearchText(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View fastClickView = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(fastClickView)) {
                    clearSearchText(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut,
                this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
