/*
 * Click listener that opens the topic chooser with the activity's currently checked topics and
 * waits for a result under request code 5. Each click is first wrapped in an AspectJ join point
 * holding the clicked view and must pass ClickFilter. The static part is built once at class
 * initialization.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$TopicClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled by initJoinPoints in the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Must run before onClick, since makeJP reads onClickJoinPoint.
        initJoinPoints();
    }

    LinkEditActivity$TopicClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$TopicClickListener.class);
        // Signature the join point reports: a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$6", "android.view.View", "v", "",
                        "void"), 784);
    }

    private static final void handleClick(LinkEditActivity$TopicClickListener listener, View view, JoinPoint joinPoint) {
        // Passes the current checkedTopics and the value 2 to the chooser, and the result comes
        // back to the activity under request code 5.
        listener.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(listener.activity.context, listener.activity.checkedTopics, 2), 5);
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$TopicClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so the chooser opens at most once per click, and
        // only if ClickFilter allows the view.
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
        // The clicked view becomes the join point's single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
