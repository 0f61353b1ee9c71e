/*
 * Installs a finished game download when a click on the install button passes ClickFilter.
 * DownloadStateListener creates this listener once a task reports it is finished and its file
 * exists, and hands over that task's progress and file path. installApp then removes the download
 * task identified by the progress tag and starts installing the APK at the stored path. Clicks are
 * wrapped in a per-click AspectJ join point and checked by runIfNotFastClick.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.lzy.okgo.model.Progress;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class InstallAppClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final DownloadStateListener downloadListener;
    final String filePath;
    /**
     * Only its tag is read, to identify which download task to remove.
     */
    final Progress progress;

    static {
        initJoinPoint();
    }

    InstallAppClickListener(DownloadStateListener downloadStateListener, Progress progress, String str) {
        this.downloadListener = downloadStateListener;
        this.progress = progress;
        this.filePath = str;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", InstallAppClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$76$3", "android.view.View", "v", "", "void"), 3851);
    }

    private static final void installApp(InstallAppClickListener installAppClickListener, View v, JoinPoint joinPoint) {
        // The task is removed before installApk is called, and installApk receives only the stored
        // filePath, not the task.
        ResourceUtils.removeDownloadTask(installAppClickListener.downloadListener.fragment.activity, installAppClickListener.progress.tag);
        ResourceUtils.installApk(installAppClickListener.downloadListener.fragment.activity, installAppClickListener.filePath);
    }

    private static final void runIfNotFastClick(InstallAppClickListener installAppClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // v is the only argument, so at most one install attempt happens per accepted click.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    installApp(installAppClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                installApp(installAppClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The join point made here is the one runIfNotFastClick reads its arguments from.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
