/*
 * Forwards an accepted click on the back control to the activity's onBackPressed. The click first
 * becomes an AspectJ join point holding the clicked view and must pass ClickFilter. The join point
 * static part is built once at class initialization.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$BackClickListener implements View.OnClickListener {
    /**
     * Filled once by initJoinPoints and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Runs at class load, before onClick can read onClickJoinPoint.
        initJoinPoints();
    }

    LinkEditActivity$BackClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$BackClickListener.class);
        // Signature the join point reports: a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$2", "android.view.View", "v", "",
                        "void"), 427);
    }

    private static final void handleClick(LinkEditActivity$BackClickListener listener, View view, JoinPoint joinPoint) {
        // Calls the activity's onBackPressed directly, so this button and any other caller of that
        // method share one handler.
        listener.activity.onBackPressed();
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$BackClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With only the clicked view in the arguments, onBackPressed runs at most once per click,
        // and not at all if the filter rejects it.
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
        // This listener is both this and target; the view is the single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
