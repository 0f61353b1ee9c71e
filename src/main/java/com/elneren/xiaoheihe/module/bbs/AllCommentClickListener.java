/*
 * Handles taps on the all-comments row of the floor options: each click is wrapped in an AspectJ
 * join point, and the body runs only when ClickFilter allows the clicked view. The body recolors
 * the label, shows the underline view and reloads comments from the first page. The join point's
 * static part is built once at class load and shared by all instances. onClick builds a per-click
 * join point from it and hands it to onClickAround, which calls resetAllComments.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AllCommentClickListener implements View.OnClickListener {
    /**
     * Set by initJoinPoints in the static block; makeJP in onClick relies on it being built before
     * any click arrives.
     */
    private static JoinPoint.StaticPart joinPointInfo = null;

    static {
        initJoinPoints();
    }

    final CommentsDetailFragment fragment;
    final TextView allCommentView;
    final View commentLine;

    AllCommentClickListener(CommentsDetailFragment fragment, TextView allCommentView, View commentLine) {
        this.fragment = fragment;
        this.allCommentView = allCommentView;
        this.commentLine = commentLine;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentsDetailFragment.java", AllCommentClickListener.class);
        joinPointInfo = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailFragment$8", "android.view.View",
                        "view", "", "void"), 405);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointInfo, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void resetAllComments(AllCommentClickListener listener, View view, JoinPoint joinPoint) {
        listener.allCommentView.setTextColor(listener.fragment.activity.getResources().getColor(R.color.text_primary_color));
        listener.commentLine.setVisibility(View.VISIBLE);
        // reloadFromStart sets commentOffset to 0, so the next displayComments clears the list
        // instead of appending to it.
        listener.fragment.reloadFromStart("0");
    }

    // runs the click body only for arguments that pass the click filter
    private static final void onClickAround(AllCommentClickListener listener, View view, JoinPoint joinPoint,
                                            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only the clicked view, so the body runs at most once per click; a
        // null view matches neither branch and nothing happens.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    resetAllComments(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                resetAllComments(listener, view, proceedingJoinPoint);
            }
        }

    }
}
