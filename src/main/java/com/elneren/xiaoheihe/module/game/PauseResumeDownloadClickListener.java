package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.lzy.okgo.model.Progress;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import com.lzy.okserver.download.DownloadTask;

import org.aspectj.runtime.reflect.Factory;

/**
 * Action for a finished task whose file is missing: it retries with the same task and progress
 * record.
 */
class PauseResumeDownloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final DownloadStateListener downloadListener;
    final com.lzy.okgo.model.Progress progress;
    final SimpleDownloadController.DownloadListener listener;
    final DownloadTask task;

    static {
        initJoinPoint();
    }

    PauseResumeDownloadClickListener(DownloadStateListener downloadStateListener, DownloadTask bVar, Progress progress, SimpleDownloadController.DownloadListener downloadListener) {
        this.downloadListener = downloadStateListener;
        this.task = bVar;
        this.progress = progress;
        this.listener = downloadListener;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", PauseResumeDownloadClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$76$4", "android.view.View", "v", "", "void"), 3861);
    }

    private static final void pauseAndResumeDownload(PauseResumeDownloadClickListener downloadClickListener, View v, JoinPoint joinPoint) {
        // task.restart() runs before resumeDownload. resumeDownload receives that same task and progress
        // together with the shared download listener.
        downloadClickListener.task.restart();
        downloadClickListener.downloadListener.fragment.mDownloadHelper.resumeDownload(downloadClickListener.downloadListener.holder, downloadClickListener.downloadListener.game, true, downloadClickListener.task, downloadClickListener.progress, downloadClickListener.listener);
    }

    /**
     * Each View argument, or TabItem view, that passes ClickFilter triggers one retry. Other
     * argument types are ignored.
     */
    private static final void runIfNotFastClick(PauseResumeDownloadClickListener downloadClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    pauseAndResumeDownload(downloadClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                pauseAndResumeDownload(downloadClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
