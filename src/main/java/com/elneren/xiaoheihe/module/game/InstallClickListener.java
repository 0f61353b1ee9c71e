/*
 * Installs the downloaded APK of a row whose task is at status 5, whose file exists and whose
 * package is not installed. A click goes through the same JoinPoint and ClickFilter path as the
 * other row listeners. performClick then calls ResourceUtils.prepareInstall with the task's
 * progress tag, and after that installApk with the task's file path. It does not refresh the list,
 * so the row changes on a later refreshList.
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

import com.lzy.okserver.download.DownloadTask;

class InstallClickListener implements android.view.View.OnClickListener {

    /**
     * Created once when the class loads and shared by every instance of this class.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The row's task from bind time; its progress tag and file path drive the install.
     */
    final DownloadTask task;
    /**
     * Used to reach the fragment's activity, which both ResourceUtils calls need.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    InstallClickListener(AppDownloadFragment.ApkMgrAdapter paramApkMgrAdapter, DownloadTask paramSimpleDownloadTask) {
        apkMgrAdapter = paramApkMgrAdapter;
        task = paramSimpleDownloadTask;
    }

    /**
     * Describes onClick(View) as a method-execution join point for the per-click JoinPoint.
     */
    private static void initJoinPoint() {
        Factory paramView = new Factory("AppDownloadFragment.java", InstallClickListener.class);
        joinPoint = paramView.makeSJP("method-execution", paramView.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$5", "android.view.View", "v", "", "void"), 298);
    }

    private static final void performClick(InstallClickListener instance, View view, JoinPoint jointPoint) {
        // prepareInstall runs before installApk, and both calls use the same activity.
        ResourceUtils.prepareInstall(instance.apkMgrAdapter.fragment.activity, instance.task.progress.tag);
        ResourceUtils.installApk(instance.apkMgrAdapter.fragment.activity, instance.task.progress.filePath);
    }

    private static final void aroundClick(InstallClickListener instance, View view, JoinPoint jointPoint, ClickAspect paramClickAspect, ProceedingJoinPoint jointPoint1) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so one click starts one install at most.
        Object[] threadLocal = jointPoint1.getArgs();
        int threadsAroundClick = threadLocal.length;
        for (int i = 0; i < threadsAroundClick; i++) {
            Object thx = threadLocal[i];
            if (thx instanceof View) {
                if (ClickFilter.isClickAllowed((View) thx)) {
                    performClick(instance, view, jointPoint1);
                }
            } else if ((thx instanceof EZTabLayout.TabItem) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) thx).view))) {
                performClick(instance, view, jointPoint1);
            }
        }
    }

    public void onClick(View view) {
        // The clicked view is the JoinPoint's only argument, which aroundClick filters.
        JoinPoint jointPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, jointPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
}
