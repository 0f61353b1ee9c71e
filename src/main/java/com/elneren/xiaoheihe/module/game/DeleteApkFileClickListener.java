/*
 * Deletes the downloaded APK of a row whose task is at status 5 but whose package is not
 * installed, and then rebuilds the list. onClick wraps the clicked view in a JoinPoint and passes
 * it to aroundClick. aroundClick calls performClick only if ClickFilter accepts the view. After
 * the refresh the row shows a Download button instead of Delete and Install, because the file no
 * longer exists.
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

class DeleteApkFileClickListener implements android.view.View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance of this class.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The row's task as it was at bind time; only its progress.filePath is used.
     */
    final DownloadTask task;
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    DeleteApkFileClickListener(AppDownloadFragment.ApkMgrAdapter paramApkMgrAdapter, DownloadTask task) {
        this.apkMgrAdapter = paramApkMgrAdapter;
        this.task = task;
    }

    /**
     * Describes onClick(View) as a method-execution join point for each click's JoinPoint.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("AppDownloadFragment.java", DeleteApkFileClickListener.class);
        joinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$4", "android.view.View", "v", "", "void"), 288);
    }

    private static final  void performClick(DeleteApkFileClickListener instance, View view,  JoinPoint jointPoint) {
        // Deletion comes first, so refreshList rebinds the row into its no-file state.
        IOUtils.delFileOrFolder(instance.task.progress.filePath);
        instance.apkMgrAdapter.fragment.refreshList();
    }

    private static final  void aroundClick(DeleteApkFileClickListener instance, View view,  JoinPoint jointPoint, ClickAspect paramClickAspect,  ProceedingJoinPoint jointPoint1) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. Only the clicked view
        // is passed, so this runs at most once.
        Object[] objectArr = jointPoint1.getArgs();
        int objLen = objectArr.length;
        for (int i = 0; i < objLen; i++) {
            Object object = objectArr[i];
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    performClick(instance, view, jointPoint1);
                }
            } else if ((object instanceof EZTabLayout.TabItem) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view))) {
                performClick(instance, view, jointPoint1);
            }
        }
    }

    public void onClick(View view) {
        // Makes a JoinPoint with this listener as both this and target, and the view as its only
        // argument.
        JoinPoint jointPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, jointPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
}
