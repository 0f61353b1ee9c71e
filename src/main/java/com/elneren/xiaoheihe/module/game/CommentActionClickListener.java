/*
 * Opens the comment editor for the current game when its view is clicked, filling it from the
 * fragment's game details and four strings captured at construction. Each click is wrapped in an
 * AspectJ join point built from the class-load static part. aspectOnClick runs the body only when
 * ClickFilter allows the clicked view. The editor launch carries request code 2.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CommentActionClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * These four strings are passed through unchanged, in this order, as the string arguments of
     * LinkRouter.toCommentEditor.
     */
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Runs once at class load so onClick always finds joinPoint built.
        initJoinPoint();
    }

    CommentActionClickListener(GameDetailFragment fragment, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", CommentActionClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$44", "android.view.View", "v", "", "void"), 2360);
    }

    private static final void runClickBody(CommentActionClickListener listener, View view, JoinPoint point) {
        // The user comment and follow state are read from gameDetails at click time, not at
        // construction. The last argument is true only when gameType is exactly "script"; a null
        // gameType gives false, because equals is called on the literal. setRequestCode(2) is
        // applied before start().
        LinkRouter.toCommentEditor(listener.fragment.activity, listener.fragment.gameDetails.getUser_comment(), listener.fragment.gameId, listener.firstValue, listener.secondValue, listener.thirdValue, listener.fourthValue, listener.fragment.gameDetails.getFollow_state(), "script".equals(listener.fragment.gameType)).setRequestCode(2).start();

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(CommentActionClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // One element, the clicked view from onClick; a null view fails both checks, so the editor
        // is not opened.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }
}
