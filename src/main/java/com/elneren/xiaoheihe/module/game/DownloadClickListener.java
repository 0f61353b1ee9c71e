/*
 * Handles the Download button shown on a status 5 row whose APK file is gone. A click passes
 * through the same JoinPoint and ClickFilter path as the other row listeners. performClick then
 * shows DeviceUtils.confirmDownload with a DownloadConfirmCallback, and no download starts here.
 * The holder and game are captured when the row is bound, so the callback can later start the
 * download into that same row through the fragment's requestCanceller. If the user cancels,
 * nothing happens, because onCancel is empty.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DeviceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DownloadClickListener implements android.view.View.OnClickListener {

    /**
     * Created once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Gives DownloadConfirmCallback access to the fragment's activity and requestCanceller.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;
    /**
     * The row the download will be bound to once the user confirms.
     */
    final BaseRecyclerAdapter.ViewHolder holder;
    /**
     * The game to download, captured from the row's task at bind time.
     */
    final GameObj game;

    static {
        initJoinPoint();
    }

    DownloadClickListener(AppDownloadFragment.ApkMgrAdapter paramApkMgrAdapter, BaseRecyclerAdapter.ViewHolder holder, GameObj game) {
        this.apkMgrAdapter = paramApkMgrAdapter;
        this.holder = holder;
        this.game = game;
    }

    /**
     * Describes onClick(View) as a method-execution join point that the per-click JoinPoint is
     * built from.
     */
    private static void initJoinPoint() {
        Factory localFactory = new Factory("AppDownloadFragment.java", DownloadClickListener.class);
        joinPoint = localFactory
                .makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$6", "android.view.View", "v", "", "void"), 310);
    }

    private static final  void performClick(DownloadClickListener paramDownloadClickListener, View paramView, JoinPoint paramjoinPoint) {
        // The confirmation needs the fragment's activity; the callback holds this listener so it
        // can read holder and game later.
        DeviceUtils.confirmDownload(paramDownloadClickListener.apkMgrAdapter.fragment.activity,
                new DownloadConfirmCallback(paramDownloadClickListener));
    }

    private static final  void aroundClick(DownloadClickListener paramDownloadClickListener, View paramView, JoinPoint paramjoinPoint, ClickAspect paramClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so a click shows at most one confirmation.
        Object[] arrayOfObject = paramProceedingJoinPoint.getArgs();
        int j = 0;
        int i = arrayOfObject.length;
        while (j < i) {
            Object localObject = arrayOfObject[j];
            if ((localObject instanceof View)) {
                if (ClickFilter.isClickAllowed((View)localObject)) {
                    performClick(paramDownloadClickListener, paramView, paramProceedingJoinPoint);
                }
            } else if (((localObject instanceof EZTabLayout.TabItem)) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)localObject).view))) {
                performClick(paramDownloadClickListener, paramView, paramProceedingJoinPoint);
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
