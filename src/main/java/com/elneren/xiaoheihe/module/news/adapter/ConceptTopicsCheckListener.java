/*
 * Handles taps on a grid card's checkbox. onClick wraps the click in a join point carrying the
 * view, onClickAround asks ClickFilter whether that view may be clicked, and onClickBody then
 * calls the adapter's toggleTop for the bound topic. The descriptor used to build each join point
 * is created once, in the static initializer, and reused for every click.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ConceptTopicsCheckListener implements View.OnClickListener {
    /**
     * The adapter whose toggleTop receives the tap; topic is the item bound when convert created
     * this listener.
     */
    final ConceptTopicsAdapter outer;
    final BBSTopicObj topic;

    ConceptTopicsCheckListener(ConceptTopicsAdapter outer, BBSTopicObj topic) {
        this.outer = outer;
        this.topic = topic;
    }

    /**
     * Builds the static join-point descriptor into clickPointcut. It must run before any onClick,
     * because makeJP reads that field.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConceptTopicsAdapter.java", ConceptTopicsCheckListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter$1",
                        "android.view.View", "v", "", "void"), 68);
    }

    private static final void onClickBody(ConceptTopicsCheckListener outer, View v, org.aspectj.lang.JoinPoint joinPoint) {
        outer.outer.toggleTop(outer.topic);
    }

    // Runs the click body once for every argument that passes the click filter
    private static final void onClickAround(ConceptTopicsCheckListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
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
        // This block appears before the clickPointcut declaration, which has no initializer, so
        // the value set here survives. Giving the field an initializer would reset it once this
        // block has run.
        ajc$preClinit();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's only argument, so onClickAround checks exactly that
        // view with ClickFilter.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
