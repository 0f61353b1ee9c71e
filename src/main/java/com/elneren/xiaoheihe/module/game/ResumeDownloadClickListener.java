/*
 * Restarts an existing download task when tapped. handleClick calls restart on the task. It then
 * hands that task, its progress and the given state listener to the fragment's download helper,
 * along with the holder and game taken from the owning DownloadStateListener. onClick wraps the
 * clicked view in an AspectJ join point, and onClickAspect runs handleClick only when ClickFilter
 * allows the view. The static join point is built once, at class load.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.lzy.okgo.model.Progress;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import org.aspectj.runtime.reflect.Factory;
import com.elneren.xiaoheihe.view.EZTabLayout;

import com.lzy.okserver.download.DownloadTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ResumeDownloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Passed to startDownloadTask together with the task it belongs to.
     */
    final Progress progress;
    /**
     * Forwarded to the download helper so that it reports this task's state.
     */
    final SimpleDownloadController.DownloadListener stateListener;
    final DownloadTask task;
    /**
     * The owning listener, which supplies the fragment, view holder and game.
     */
    final DownloadStateListener outer;

    static {
        initJoinPoints();
    }

    private static final void handleClick(ResumeDownloadClickListener resumeDownloadClickListener, View view, JoinPoint joinPoint) {
        // restart runs before startDownloadTask, so the helper always receives a task that has
        // already been restarted.
        resumeDownloadClickListener.task.restart();
        SimpleDownloadController gameDownloadHelper = resumeDownloadClickListener.outer.fragment.mDownloadHelper;
        DownloadStateListener downloadStateListener = resumeDownloadClickListener.outer;
        // The same true flag that DownloadCallback passes to startDownload is used here.
        gameDownloadHelper.startDownloadTask(downloadStateListener.holder, downloadStateListener.game, true, resumeDownloadClickListener.task, resumeDownloadClickListener.progress, resumeDownloadClickListener.stateListener);
    }

    // Prepares the join point that describes onClick for the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsFragment.java", ResumeDownloadClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$51$4", "android.view.View", "v", "", "void"), 2583);
    }

    ResumeDownloadClickListener(DownloadStateListener downloadStateListener, DownloadTask downloadTask, Progress progress, SimpleDownloadController.DownloadListener stateListener) {
        this.outer = downloadStateListener;
        this.task = downloadTask;
        this.progress = progress;
        this.stateListener = stateListener;
    }

    @Override
    public void onClick(View view) {
        // This listener is both this and target, and the clicked view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each argument whose view passes the click filter.
    private static final void onClickAspect(ResumeDownloadClickListener resumeDownloadClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Because the only argument is the clicked view, the restart happens at most once per tap;
        // a null view does nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(resumeDownloadClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(resumeDownloadClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
