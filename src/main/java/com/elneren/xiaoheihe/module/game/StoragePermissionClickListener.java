/*
 * Asks for storage permission when tapped, before any download starts. handleClick calls
 * PermissionUtils.requestStoragePermission with a DownloadCallback bound to this listener. That
 * callback starts the download through the fragment's helper only when permission is granted.
 * onClick wraps the clicked view in an AspectJ join point, and onClickAspect runs handleClick only
 * when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import org.aspectj.runtime.reflect.Factory;
import com.elneren.xiaoheihe.utils.PermissionUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class StoragePermissionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Read by DownloadCallback to reach the fragment's download helper, view holder and game.
     */
    final DownloadStateListener outer;
    /**
     * Not used here; DownloadCallback forwards it to startDownload.
     */
    final SimpleDownloadController.DownloadListener stateListener;

    static {
        initJoinPoints();
    }

    // Prepares the join point that describes onClick for the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("GameDetailsFragment.java", StoragePermissionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$51$2", "android.view.View", "v", "", "void"), 2547);
    }

    private static final void handleClick(StoragePermissionClickListener storagePermissionClickListener, View view, JoinPoint joinPoint) {
        // No download starts here; it starts later in DownloadCallback.onGranted, and a denial
        // leaves everything unchanged.
        PermissionUtils.requestStoragePermission(storagePermissionClickListener.outer.fragment.context, new DownloadCallback(storagePermissionClickListener));
    }

    StoragePermissionClickListener(DownloadStateListener downloadStateListener, SimpleDownloadController.DownloadListener stateListener) {
        this.outer = downloadStateListener;
        this.stateListener = stateListener;
    }

    @Override
    public void onClick(View view) {
        // This listener is both this and target, and the clicked view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each argument whose view passes the click filter.
    private static final void onClickAspect(StoragePermissionClickListener storagePermissionClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked view as the only argument, the permission request is made at most once
        // per tap; a null view does nothing.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(storagePermissionClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(storagePermissionClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
