/*
 * Starts a game's download flow once install permission is settled. DownloadStateListener sets
 * this listener on the download button in onIdle and passes itself as both constructor arguments.
 * An accepted click calls DeviceUtils.requestInstallPermission with a ConfirmCallback. That
 * callback's onConfirm reads downloadListener and listener from this object to start the download.
 * Clicks pass through an AspectJ join point and ClickFilter first.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DeviceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShowConfirmClickListener implements View.OnClickListener {
    /**
     * Supplies the fragment, holder and game that ConfirmCallback needs to start the download.
     */
    private static JoinPoint.StaticPart joinPoint; final DownloadStateListener downloadListener;
    /**
     * ConfirmCallback hands this to the download helper to receive state callbacks for the
     * download it starts.
     */
    final SimpleDownloadController.DownloadListener listener;

    static {
        initJoinPoint();
    }

    ShowConfirmClickListener(DownloadStateListener downloadStateListener, SimpleDownloadController.DownloadListener downloadListener) {
        this.downloadListener = downloadStateListener;
        this.listener = downloadListener;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", ShowConfirmClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$76$2", "android.view.View", "v", "", "void"), 3820);
    }

    private static final void showConfirmDialog(ShowConfirmClickListener showConfirmClickListener, View v, JoinPoint joinPoint) {
        // Nothing downloads here; the download starts only if the permission request calls
        // onConfirm.
        DeviceUtils.requestInstallPermission(showConfirmClickListener.downloadListener.fragment.activity, new ConfirmCallback(showConfirmClickListener));
    }

    private static final void runIfNotFastClick(ShowConfirmClickListener showConfirmClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // v is the only argument, so at most one permission request is made per accepted click.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showConfirmDialog(showConfirmClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                showConfirmDialog(showConfirmClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
