/*
 * Opens ApexPlayerLogsActivity for the fragment's accountId once ClickFilter allows the click.
 * onClick builds an AspectJ join point from the class-wide static part and hands it to
 * checkClickAspect, which calls openPlayerLogs for the clicked view if the filter accepts it.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerLogsClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;

    PlayerLogsClickListener(ApexGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keep this declaration above the static block. Static initializers run in textual order, so
     * declared below it, the null assignment would wipe what initJoinPoints stored.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", PlayerLogsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$14", "android.view.View", "v", "", "void"), 670);
    }

    private static final void openPlayerLogs(PlayerLogsClickListener playerLogsClickListener, View view, JoinPoint joinPoint) {
        // accountId is read from the fragment at click time, so the screen opens for whichever
        // account the fragment holds then. The intent is started from the fragment's activity.
        playerLogsClickListener.fragment.activity.startActivity(ApexPlayerLogsActivity.createIntent(playerLogsClickListener.fragment.activity, playerLogsClickListener.fragment.accountId));
    }

    /**
     * The argument array holds only the clicked view, so at most one logs screen opens per click.
     */
    private static final void checkClickAspect(PlayerLogsClickListener playerLogsClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    openPlayerLogs(playerLogsClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                openPlayerLogs(playerLogsClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
