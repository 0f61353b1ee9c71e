/*
 * Opens the game's detail screen when a task row is tapped; every task row gets one of these,
 * whichever button state it shows. A click goes through a JoinPoint and ClickFilter before
 * performClick runs. performClick builds the detail intent with
 * GameDetailsActivity.buildChannelIntent from the captured game's h_src,
 * GameCardBinder.getGameAppId(game), the game type, and the current steam and user ids from
 * UserUtils. It then starts that intent from the fragment's activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenGameDetailClickListener implements android.view.View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The GameObj taken from the task's progress.extra1 when the row was bound.
     */
    final GameObj game;
    /**
     * Used only to reach the fragment's activity, which builds and starts the intent.
     */
    final AppDownloadFragment.ApkMgrAdapter apkMgrAdapter;

    static {
        initJoinPoint();
    }

    OpenGameDetailClickListener(AppDownloadFragment.ApkMgrAdapter apkMgrAdapter, GameObj game) {
        this.apkMgrAdapter = apkMgrAdapter;
        this.game = game;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AppDownloadFragment.java", OpenGameDetailClickListener.class);
        // Describes onClick(View) as a method-execution join point for each click's JoinPoint.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.AppDownloadFragment$ListAdapter$7", "android.view.View", "v", "", "void"), 332);
    }

    private static final void performClick(OpenGameDetailClickListener instance, View view, JoinPoint jointPoint) {
        // The steam and user ids are read when the tap happens, not when the row is bound; the two
        // remaining arguments are passed as null.
        instance.apkMgrAdapter.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntent(instance.apkMgrAdapter.fragment.activity,
                instance.game.getH_src(),
                GameCardBinder.getGameAppId(instance.game),
                instance.game.getGame_type(),
                null, UserUtils.getSteamId(), UserUtils.getUserId(),
                null));
    }

    private static final void aroundClick(OpenGameDetailClickListener paramOpenGameDetailClickListener, View paramView, JoinPoint paramjoinPoint, ClickAspect paramClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // Runs performClick once for each argument that is a View accepted by
        // ClickFilter.isClickAllowed, or a TabItem whose tabView it accepts. onClick passes only the
        // clicked view, so one click starts one activity at most.
        Object[] arrayOfObject = paramProceedingJoinPoint.getArgs();
        int j = 0;
        int i = arrayOfObject.length;
        while (j < i) {
            Object localObject = arrayOfObject[j];
            if ((localObject instanceof View)) {
                if (ClickFilter.isClickAllowed((View)localObject)) {
                    performClick(paramOpenGameDetailClickListener, paramView, paramProceedingJoinPoint);
                }
            } else if (((localObject instanceof EZTabLayout.TabItem)) && (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)localObject).view))) {
                performClick(paramOpenGameDetailClickListener, paramView, paramProceedingJoinPoint);
            }
            j += 1;
        }
    }

    public void onClick(View view) {
        // The clicked view is wrapped as the only argument, so aroundClick checks just that view.
        JoinPoint jointPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, jointPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
}
