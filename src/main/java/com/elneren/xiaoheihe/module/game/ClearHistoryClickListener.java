/*
 * Handles the Clear link on the download-history header by opening the fragment's clear-all
 * dialog. onClick builds a per-call JoinPoint from the shared static description, with the clicked
 * view as its only argument, and passes it to aroundClick. aroundClick calls performClick only
 * when ClickFilter accepts that argument. performClick reaches the fragment through the adapter's
 * fragment field, so nothing is removed until the dialog's clear button is pressed.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearHistoryClickListener implements android.view.View.OnClickListener {

    /**
     * Built once by the static initializer and shared by every instance; each onClick creates its
     * own JoinPoint from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Kept only to reach AppDownloadFragment through its fragment field.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    ClearHistoryClickListener(AppDownloadFragment.ApkMgrAdapter paramApkMgrAdapter) {
        this.apkMgrAdapter = paramApkMgrAdapter;
    }

    /**
     * Describes onClick as a method-execution join point that takes one View named v and returns
     * void.
     */
    private static void initJoinPoint() {
        Factory localFactory = new Factory("AppDownloadFragment.java", ClearHistoryClickListener.class);
        joinPoint = localFactory
                .makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$1", "android.view.View", "v", "", "void"), 217);
    }

    private static final  void performClick(ClearHistoryClickListener paramClearHistoryClickListener, View paramView, JoinPoint paramjoinPoint) {
        // Only opens the dialog; the tasks are removed, and the list refreshed, inside the
        // dialog's clear handler.
        paramClearHistoryClickListener.apkMgrAdapter.fragment.showClearDialog();
    }

    private static  final  void aroundClick(ClearHistoryClickListener paramClearHistoryClickListener, View paramView, JoinPoint joinPoint, ClickAspect paramClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so a click runs it at most once, and a rejected click does nothing.
        Object[] arrayOfObject = paramProceedingJoinPoint.getArgs();
        int j = 0;
        int i = arrayOfObject.length;
        while (j < i) {
            Object localObject = arrayOfObject[j];
            if ((localObject instanceof View)) {
                if (ClickFilter.isClickAllowed((View)localObject)) {
                    performClick(paramClearHistoryClickListener, paramView, paramProceedingJoinPoint);
                }
            } else if (((localObject instanceof EZTabLayout.TabItem)) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)localObject).view))) {
                performClick(paramClearHistoryClickListener, paramView, paramProceedingJoinPoint);
            }
            j += 1;
        }
    }

    public void onClick(View paramView) {
        // The clicked view becomes the JoinPoint's only argument, and that is the array
        // aroundClick scans.
        JoinPoint localJoinPoint = Factory.makeJP(joinPoint, this, this, paramView);
        aroundClick(this, paramView, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
    }
}
