/*
 * Click listener that shows the activity's title box and then moves focus to the title. Each click
 * first becomes an AspectJ join point holding the clicked view and runs only if ClickFilter allows
 * that view. The static part is created once in the static initializer.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$TitleClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints and shared by all instances.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Runs at class load, before onClick reads onClickJoinPoint.
        initJoinPoints();
    }

    LinkEditActivity$TitleClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$TitleClickListener.class);
        // Signature reported by the join point: a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$5", "android.view.View", "v", "",
                        "void"), 777);
    }

    private static final void handleClick(LinkEditActivity$TitleClickListener listener, View view, JoinPoint joinPoint) {
        // The box is shown first and focus is requested after, in that order.
        listener.activity.showTitleBox();
        listener.activity.focusTitle();
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$TitleClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With only the clicked view as an argument, the title is shown at most once per click,
        // and not at all if the filter rejects the view.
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
        // This listener is both this and target; the view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
