/*
 * Starts uninstalling an installed game from its row's Uninstall button. A click passes through a
 * JoinPoint and ClickFilter the same way the other row listeners do. performClick then calls
 * ResourceUtils.uninstallApp with the fragment's activity and the package id captured when the row
 * was bound. It does not refresh the list, so the row keeps its installed look until a later
 * refreshList, such as the one run in onResume.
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

class UninstallClickListener implements android.view.View.OnClickListener {

    /**
     * Created once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The game's bundle_id from bind time, the same value used for the row's installed check.
     */
    final String bundleId;
    /**
     * Used only to reach the fragment's activity for the uninstall call.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    UninstallClickListener(AppDownloadFragment.ApkMgrAdapter paramApkMgrAdapter, String paramString) {
        apkMgrAdapter = paramApkMgrAdapter;
        bundleId = paramString;
    }

    private static void initJoinPoint() {
        // Describes onClick(View) as a method-execution join point that each click's JoinPoint is
        // built from.
        Factory localFactory = new Factory("AppDownloadFragment.java", UninstallClickListener.class);
        joinPoint = localFactory
                .makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$3", "android.view.View", "v", "", "void"), 266);
    }

    private static final  void performClick(UninstallClickListener paramUninstallClickListener, View paramView, JoinPoint paramjoinPoint) {
        // Only starts the uninstall; the list is not rebuilt here.
        ResourceUtils.uninstallApp(paramUninstallClickListener.apkMgrAdapter.fragment.activity, paramUninstallClickListener.bundleId);
    }

    private static final  void aroundClick(UninstallClickListener paramUninstallClickListener, View paramView, JoinPoint paramjoinPoint, ClickAspect paramClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so a click triggers at most one uninstall.
        Object[] arrayOfObject = paramProceedingJoinPoint.getArgs();
        int j = 0;
        int i = arrayOfObject.length;
        while (j < i) {
            Object localObject = arrayOfObject[j];
            if ((localObject instanceof View)) {
                if (ClickFilter.isClickAllowed((View)localObject)) {
                    performClick(paramUninstallClickListener, paramView, paramProceedingJoinPoint);
                }
            } else if (((localObject instanceof EZTabLayout.TabItem)) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)localObject).view))) {
                performClick(paramUninstallClickListener, paramView, paramProceedingJoinPoint);
            }
            j += 1;
        }
    }

    public void onClick(View paramView) {
        // The clicked view becomes the only argument that aroundClick checks with ClickFilter.
        JoinPoint localJoinPoint = Factory.makeJP(joinPoint, this, this, paramView);
        aroundClick(this, paramView, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
    }
}
