/*
 * Closes the fragment's rating popup on a filtered tap. onClick makes the join point, checkClick
 * asks ClickFilter whether the view may be clicked, and reloadData then calls dismissRatingPopup.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReloadDataClickListener implements View.OnClickListener {
    final PUBGGameDataFragment fragment;

    ReloadDataClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void reloadData(ReloadDataClickListener listener, View v, JoinPoint joinPoint) {
        // This only dismisses the popup. No data is fetched here.
        listener.fragment.dismissRatingPopup();
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(ReloadDataClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The args hold only the tapped view passed to makeJP. A null view matches neither branch,
        // so nothing runs.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    reloadData(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    reloadData(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block above sets this once per class. A field initializer here would overwrite it
     * after that block runs.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", ReloadDataClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$46", "android.view.View", "v", "", "void"), 1749);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
