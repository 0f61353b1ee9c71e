/*
 * Starts a data refresh on click: makes the update icon visible and spinning, turns on the update
 * toast flag and asks the fragment to request an update. onClick wraps the view in an AspectJ join
 * point and aroundClick calls startUpdate only if ClickFilter allows it.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UpdateClickListener implements View.OnClickListener{
    final CSGOGameDataFragment fragment;

    UpdateClickListener(CSGOGameDataFragment fragment){
        this.fragment=fragment;
    }

    // 点击状态更新

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs once when the class loads, so the shared join point description exists before the
        // first click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", UpdateClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$2", "android.view.View", "v", "", "void"), 284);
    }

    private static final void startUpdate(UpdateClickListener listener, View v, JoinPoint joinPoint) {
        // 同步按钮点击后开始旋转播放
        if (!listener.fragment.rotateAnimator.isRunning()) {
            listener.fragment.rotateAnimator.start();
            listener.fragment.mIvUpdateIcon.setVisibility(View.VISIBLE);
        }
        // Set before requestUpdate, so the flag is already true when the request starts.
        listener.fragment.showUpdateToast=true;
        listener.fragment.requestUpdate();
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(UpdateClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in the arguments, so at most one refresh runs per click and none for a null
        // view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    startUpdate(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                startUpdate(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this,v,joinPoint,ClickAspect.aspectOf(),(ProceedingJoinPoint) joinPoint);
    }
}
