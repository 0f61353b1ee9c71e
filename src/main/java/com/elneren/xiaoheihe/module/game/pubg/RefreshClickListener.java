/*
 * Shows the fragment's rating popup for its overview data when the view is tapped and ClickFilter
 * allows the click. onClick builds the join point, and checkClick decides whether refreshPage is
 * called.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
    final PUBGGameDataFragment fragment;

    RefreshClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void refreshPage(RefreshClickListener listener, View v, JoinPoint joinPoint) {
        // fragment.overview is read at tap time, so the popup gets whatever overview the fragment
        // holds at that moment.
        listener.fragment.showRatingPopup(listener.fragment.overview);
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(RefreshClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's args are just the tapped view. A null view passes neither check, so no
        // popup appears.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    refreshPage(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    refreshPage(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block fills this before any instance exists. Giving the field its own initializer
     * would reset it.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", RefreshClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$16", "android.view.View", "v", "", "void"), 916);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
