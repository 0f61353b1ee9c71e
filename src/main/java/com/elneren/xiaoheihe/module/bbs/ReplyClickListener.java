/*
 * Opens the reply input on a post detail screen. onClick wraps the tapped view in an AspectJ join
 * point, and aroundClick lets ClickFilter decide whether the tap goes through. onReplyClick then
 * calls the fragment's showReplyInput. Unlike several sibling listeners, no analytics event is
 * tracked here.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReplyClickListener implements View.OnClickListener {
    /**
     * Fragment whose showReplyInput is called on each accepted tap.
     */
    final PostDetailFragment fragment;

    ReplyClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point holds the tapped view as its only argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // The static part is built once at class load so every onClick can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", ReplyClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$76", "android.view.View", "view", "", "void"), 3196);
    }

    private static final void onReplyClick(ReplyClickListener outerThis, final View view, JoinPoint clickJoinPoint) {
        // The view and join point are passed in but not used; only the fragment call matters.
        outerThis.fragment.showReplyInput();
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final ReplyClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // One argument means at most one call per tap. A null view matches neither branch and is
        // skipped.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onReplyClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onReplyClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
