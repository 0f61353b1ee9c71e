/*
 * Handles taps on a horizontal card's checkbox. After onClickAround passes the view through
 * ClickFilter, onClickBody removes the bound topic from the adapter's selection helper through
 * selectTopic. This path only removes; it never adds a topic. The join-point descriptor is built
 * once at class load and reused.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class HorizonCheckListener implements View.OnClickListener {
    /**
     * Provides selectTopic; topic is the item bound when convert created this listener.
     */
    final ConceptTopicsHorizonAdapter outer;
    final BBSTopicObj topic;

    HorizonCheckListener(ConceptTopicsHorizonAdapter outer, BBSTopicObj topic) {
        this.outer = outer;
        this.topic = topic;
    }

    /**
     * clickPointcut must be set here before any click, because onClick reads it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConceptTopicsHorizonAdapter.java", HorizonCheckListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsHorizonAdapter$2",
                        "android.view.View", "v", "", "void"), 81);
    }

    private static final void onClickBody(HorizonCheckListener outer, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Only a removal from checkHelper happens here; no adapter notify call is made on this
        // path.
        outer.outer.selectTopic(outer.topic);
    }

    // Runs the click body once for every argument that passes the click filter
    private static final void onClickAround(HorizonCheckListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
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
        // The later field declaration has no initializer, so this assignment stands.
        ajc$preClinit();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // The clicked view becomes the single argument that ClickFilter checks.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
