/*
 * Opens the mode detail screen for one game mode on click. The mode and season come from the
 * PUBGGameModeObj given at construction, so each row's listener opens its own mode, while the
 * account id is read from the fragment at click time. onClick wraps the view in an AspectJ join
 * point and aroundClick calls openModeDetail only if ClickFilter allows it.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeDetailClickListener implements View.OnClickListener{
    final CSGOGameDataFragment fragment;
    final PUBGGameModeObj modeObj;

    // 模式详情
    ModeDetailClickListener(CSGOGameDataFragment fragment, PUBGGameModeObj modeObj){
        this.fragment=fragment;
        this.modeObj=modeObj;
    }

    /**
     * Built once in the static initializer and shared by all instances; each onClick reads it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", ModeDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$23", "android.view.View", "v", "", "void"), 946);
    }

    private static final void openModeDetail(ModeDetailClickListener listener, View v, JoinPoint joinPoint) {
        // Started through the fragment's activity field rather than through the fragment itself.
        listener.fragment.activity.startActivity(CSGOModeDetailActivity.getStartIntent(listener.fragment.activity, listener.fragment.accountId, listener.modeObj.getMode(), listener.modeObj.getSeason()));
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(ModeDetailClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, at most one screen opens per click and none for a null
        // view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openModeDetail(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openModeDetail(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
