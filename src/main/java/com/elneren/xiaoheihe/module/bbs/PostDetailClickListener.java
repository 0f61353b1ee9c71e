/*
 * Opens the "more" action of the video page. Each click goes through onClick, which builds a join
 * point from the static pointcut, then through dispatchClick, which asks ClickFilter about the
 * clicked view, and only then through runClick. runClick looks up the video fragment on the shared
 * PostActivity and calls it.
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
 * Click handler that calls onMoreClick on the video fragment. Like the other PostActivity
 * listeners, ClickFilter gates it.
 */
class PostDetailClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and shared by every instance; onClick reads it to build
     * each click's join point.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(PostDetailClickListener postDetailClickListener, View v, JoinPoint joinPoint) {
        // The fragment is fetched on each click rather than stored, so the listener always uses
        // whatever PostActivity currently returns.
        PostDetailFragment videoFragment = postDetailClickListener.postActivity.getVideoFragment();
        // When getVideoFragment returns null, the click does nothing and shows nothing.
        if (videoFragment != null) {
            videoFragment.onMoreClick();
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(PostDetailClickListener postDetailClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only join point argument, runClick runs at most once; a rejected or null
        // view drops the click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(postDetailClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(postDetailClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", PostDetailClickListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$11", "android.view.View", "v", "", "void"), 1199);
    }

    PostDetailClickListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes this as both the executing object and the target, and v as the single argument
        // that dispatchClick checks.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
