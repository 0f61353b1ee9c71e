/*
 * Follows the same three-step path as the other PostActivity click listeners. onClick builds a
 * join point carrying v, dispatchClick lets the click through only if ClickFilter accepts v or a
 * TabItem's view, and runClick delegates to the shared PostActivity.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that calls PostActivity.handleBack, but only after ClickFilter accepts the clicked
 * view.
 */
class DispatchClickListener implements View.OnClickListener {
    /**
     * Static join point description that the static initializer fills in, so it is non-null by the
     * time any instance handles a click.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(DispatchClickListener dispatchClickListener, View v, JoinPoint joinPoint) {
        // Does no checks of its own; any condition on going back is left to handleBack.
        dispatchClickListener.postActivity.handleBack();
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(DispatchClickListener dispatchClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments hold only v, so at most one runClick happens per click; a null v is
        // neither a View nor a TabItem, and nothing runs.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(dispatchClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(dispatchClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        // Describes a public void onClick(View v) method-execution join point, tied to this class
        // for the AspectJ runtime.
        Factory factory = new Factory("PostActivity.java", DispatchClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$34", "android.view.View", "v", "", "void"), 2373);
    }

    DispatchClickListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public void onClick(View v) {
        // The join point is created on every click and cast to ProceedingJoinPoint so
        // dispatchClick can read its arguments.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
