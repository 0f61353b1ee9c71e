/*
 * Click listener that opens the protocol carried by the tip it was built with, through LinkRouter
 * and the activity context. Each click is wrapped in an AspectJ join point holding the view and
 * must pass ClickFilter. The static part is created once when the class is initialized.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$ProtocolClickListener implements View.OnClickListener {
    /**
     * Filled once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;
    /**
     * The tip whose protocol is opened; set at construction.
     */
    final TopicPostTipObj obj;

    static {
        // Runs at class load so that onClick finds the static part ready.
        initJoinPoints();
    }

    LinkEditActivity$ProtocolClickListener(LinkEditActivity linkEditActivity, TopicPostTipObj topicPostTipObj) {
        this.activity = linkEditActivity;
        this.obj = topicPostTipObj;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$ProtocolClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$37", "android.view.View", "v", "",
                        "void"), 2691);
    }

    private static final void handleClick(LinkEditActivity$ProtocolClickListener listener, View view, JoinPoint joinPoint) {
        // Reads the protocol from the tip at click time and hands it, with the activity context,
        // to LinkRouter.
        LinkRouter.openProtocol(listener.activity.context, listener.obj.getProtocol());
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$ProtocolClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked view as the only argument, the protocol opens at most once per click,
        // and only if ClickFilter allows it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This listener is both this and target, and the view is the single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
