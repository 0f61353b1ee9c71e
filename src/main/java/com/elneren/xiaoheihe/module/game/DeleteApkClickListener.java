/*
 * Deletes the downloaded APK file behind an installed game's row and then rebuilds the list.
 * AppDownloadFragment creates one of these per bound row, with the adapter and that row's
 * DownloadTask. onClick wraps the clicked view in a JoinPoint, aroundClick filters it through
 * ClickFilter, and performClick does the deletion. Only the file is deleted; the task itself is
 * left in place. After the refresh the row stays, but its delete button is hidden because the file
 * check now fails.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.lzy.okgo.utils.IOUtils;
import com.lzy.okserver.download.DownloadTask;

class DeleteApkClickListener implements android.view.View.OnClickListener {

    /**
     * Created once in the static initializer and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Captured when the row was bound; its progress.filePath names the file to delete.
     */
    final DownloadTask task;
    /**
     * Used to reach the fragment, so performClick can call refreshList.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    DeleteApkClickListener(AppDownloadFragment.ApkMgrAdapter apkMgrAdapter, DownloadTask task) {
        this.apkMgrAdapter = apkMgrAdapter;
        this.task = task;
    }

    /**
     * Describes onClick(View) as a method-execution join point for the JoinPoint that each click
     * builds.
     */
    private static void initJoinPoint() {
        Factory localFactory = new Factory("AppDownloadFragment.java", DeleteApkClickListener.class);
        joinPoint = localFactory
                .makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$2", "android.view.View", "v", "", "void"), 253);
    }

    private static final  void performClick(DeleteApkClickListener paramDeleteApkClickListener, View paramView, JoinPoint paramjoinPoint) {
        // The file is deleted before refreshList, so the rebind's fileExists check finds it gone.
        IOUtils.delFileOrFolder(paramDeleteApkClickListener.task.progress.filePath);
        paramDeleteApkClickListener.apkMgrAdapter.fragment.refreshList();
    }

    private static final  void aroundClick(DeleteApkClickListener paramDeleteApkClickListener, View paramView, JoinPoint paramjoinPoint, ClickAspect paramClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so one click deletes at most once.
        Object[] arrayOfObject = paramProceedingJoinPoint.getArgs();
        int j = 0;
        int i = arrayOfObject.length;
        while (j < i) {
            Object localObject = arrayOfObject[j];
            if ((localObject instanceof View)) {
                if (ClickFilter.isClickAllowed((View)localObject)) {
                    performClick(paramDeleteApkClickListener, paramView, paramProceedingJoinPoint);
                }
            } else if (((localObject instanceof EZTabLayout.TabItem)) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)localObject).view))) {
                performClick(paramDeleteApkClickListener, paramView, paramProceedingJoinPoint);
            }
            j += 1;
        }
    }

    public void onClick(View paramView) {
        // The clicked view is the JoinPoint's only argument, so aroundClick sees a one-element
        // array.
        JoinPoint localJoinPoint = Factory.makeJP(joinPoint, this, this, paramView);
        aroundClick(this, paramView, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
    }
}
