/*
 * Handles the reset tap on the game detail screen. As in the other click listeners here, onClick
 * builds an AspectJ join point from a static part made once at class load, and onClickAdvice runs
 * the body only when ClickFilter allows the view. The body restores the filter checks if they
 * changed, closes the loading dialog, and reloads comments from page 0.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResetClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameDetailFragment fragment;

    static {
        initStaticPart();
    }

    ResetClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ResetClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$56", "android.view.View", "v", "", "void"), 2723);
    }

    private static final void onClickBody(ResetClickListener listener, View v, JoinPoint joinPoint) {
        // syncFilterChecks(false) runs only when filtersChanged reports a change; otherwise the
        // checks stay as they are.
        if (listener.fragment.filtersChanged()) {
            listener.fragment.syncFilterChecks(false);
        }
        listener.fragment.dismissLoadingDialog();
        // Set to 0 before loadComments is called, so a load that pages by this field starts over
        // at page 0.
        listener.fragment.commentsPage = 0;
        listener.fragment.loadComments();
    }

    // Runs the click body for each clicked view (or tab view) that passes the click filter
    private static final void onClickAdvice(ResetClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the single argument, so each click runs the body at most once.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
