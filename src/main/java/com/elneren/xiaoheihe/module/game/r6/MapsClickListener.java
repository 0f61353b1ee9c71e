/*
 * Opens the player's maps screen for the account the fragment shows, then writes a log line.
 * Clicks pass ClickFilter in aroundClick before handleClick runs. handleClick builds the intent
 * with R6PlayerMapsActivity.getIntent from the fragment's activity and accountId, and starts it.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MapsClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by every instance and filled by the static block.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", MapsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$18", "android.view.View", "v", "", "void"), 839);
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's only argument, so at most one navigation happens per click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    MapsClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(MapsClickListener mapsClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch and no screen opens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(mapsClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(mapsClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(MapsClickListener mapsClickListener, View view, JoinPoint joinPoint) {
        // accountId is read at click time, so the current value on the fragment is used.
        mapsClickListener.fragment.activity.startActivity(R6PlayerMapsActivity.getIntent(mapsClickListener.fragment.activity, mapsClickListener.fragment.accountId));
        // Logged after startActivity returns. Since startActivity only queues the launch, this
        // does not mean the new screen is showing yet.
        LogUtils.printLog("cqtest", " Map All");
    }
}
