/*
 * Handles taps on the horizontal strip's "more" card. onClick builds a join point for the view,
 * onClickAround lets ClickFilter approve it, and onClickBody sends a broadcast through the
 * adapter's context. No topic is involved, so the listener holds only the adapter. The join-point
 * descriptor is created once in the static initializer.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the "more" entry. It only sends a broadcast with action
 * com.elneren.xiaoheihe.concept.channel and leaves the reaction to whatever receiver listens for it.
 */
class HorizonAllTopicsListener implements View.OnClickListener {
    /**
     * Used only for its context, which sends the broadcast.
     */
    final ConceptTopicsHorizonAdapter outer;

    HorizonAllTopicsListener(ConceptTopicsHorizonAdapter outer) {
        this.outer = outer;
    }

    /**
     * Fills clickPointcut, which every onClick needs before it can call makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConceptTopicsHorizonAdapter.java", HorizonAllTopicsListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsHorizonAdapter$1",
                        "android.view.View", "v", "", "void"), 66);
    }

    private static final void onClickBody(HorizonAllTopicsListener outer, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The intent carries no extras or target component, so receivers get only the action
        // string.
        Intent intent = new Intent();
        intent.setAction("com.elneren.xiaoheihe.concept.channel");
        outer.outer.context.sendBroadcast(intent);
    }

    // Runs the click body once for every argument that passes the click filter
    private static final void onClickAround(HorizonAllTopicsListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // There is one argument, the clicked view, so the body runs at most once per click, and
        // only when ClickFilter allows that view.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        // Assigns clickPointcut before any instance exists. The field declared later has no
        // initializer that would reset it.
        ajc$preClinit();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // The join point's single argument is the clicked view.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
