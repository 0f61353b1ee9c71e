/*
 * Launches the installed game app by the game's bundle id when a click on the open button passes
 * ClickFilter. DownloadStateListener sets this listener in onInstalled. onClick wraps v in an
 * AspectJ join point from a static part built when the class loads, and runIfNotFastClick checks
 * the view. openInstalledApp then passes the fragment's activity and the bundle id to
 * ResourceUtils.openApp.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OpenAppClickListener implements View.OnClickListener {
    /**
     * Supplies both the activity and the game whose bundle id is opened.
     */
    private static JoinPoint.StaticPart joinPoint; final DownloadStateListener downloadListener;

    static {
        initJoinPoint();
    }

    OpenAppClickListener(DownloadStateListener downloadStateListener) {
        this.downloadListener = downloadStateListener;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", OpenAppClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$76$1", "android.view.View", "v", "", "void"), 3801);
    }

    private static final void openInstalledApp(OpenAppClickListener openAppClickListener, View v, JoinPoint joinPoint) {
        // The bundle id is read from the listener's game at click time, not stored here.
        ResourceUtils.openApp(openAppClickListener.downloadListener.fragment.activity, openAppClickListener.downloadListener.game.getBundle_id());
    }

    private static final void runIfNotFastClick(OpenAppClickListener openAppClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The argument array holds only v, so the app is opened at most once per accepted click.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openInstalledApp(openAppClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openInstalledApp(openAppClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
