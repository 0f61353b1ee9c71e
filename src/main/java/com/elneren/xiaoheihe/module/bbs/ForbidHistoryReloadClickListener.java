package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ForbidHistoryReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Set once in the constructor and held for the listener's lifetime.
     */
    final ForbidHistoryFragment fragment;

    static {
        // The static join-point part is built once, when the class loads, before any click.
        initJoinPoints();
    }

    ForbidHistoryReloadClickListener(ForbidHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, (Object) this, (Object) v);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        // The reload runs only through the filter check, never directly from onClick.
        checkClickAllowed(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("ForbidHistoryFragment.java", ForbidHistoryReloadClickListener.class);
        onClickStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.ForbidHistoryFragment$1", "android.view.View", "v", "", "void"), 71);
    }

    // Runs the click body once for every argument whose view passes the click filter
    private static final void checkClickAllowed(ForbidHistoryReloadClickListener forbidHistoryClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // Views and tab item views pass the same click filter; arguments of any other type are
            // ignored.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performReload(forbidHistoryClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performReload(forbidHistoryClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Always reloads the held fragment, whatever view was clicked.
     */
    private static final void performReload(ForbidHistoryReloadClickListener forbidHistoryClickListener, View view, JoinPoint joinPoint) {
        forbidHistoryClickListener.fragment.reload();
    }
}
