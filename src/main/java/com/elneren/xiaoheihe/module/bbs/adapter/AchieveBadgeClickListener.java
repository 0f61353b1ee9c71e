/*
 * Forwards a tap on one achievement badge cell to the OnBadgeClickListener held by the outer
 * AchieveBadgesAdapter, passing along the badge, its achieved-level count and its total level
 * count. Each tap builds an AspectJ join point from the class-wide static part and routes it
 * through onClickAround. There ClickFilter decides whether the tapped view may fire before
 * onClickBody runs.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeSingleObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AchieveBadgeClickListener implements View.OnClickListener {
    /**
     * Inner grid adapter; the body reaches the badge click callback through its badgesAdapter
     * field.
     */
    final AchieveBadgeSingleAdapter adapter;
    final AchieveBadgeSingleObj badge;
    /**
     * Counts fixed when the cell was bound: achieved is the number of levels with a non-zero
     * achieved flag, and total is the size of the level list.
     */
    final int achieved, total;

    AchieveBadgeClickListener(AchieveBadgeSingleAdapter adapter, AchieveBadgeSingleObj badge, int achieved, int total) {
        this.adapter = adapter;
        this.badge = badge;
        this.achieved = achieved;
        this.total = total;
    }

    /**
     * Join-point signature shared by every instance, filled once by the static initializer before
     * any click can arrive.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UserAchieveAdapter.java", AchieveBadgeClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.adapter.UserAchieveAdapter$1$1", "android.view.View", "v", "", "void"), 142);
    }

    private static final void onClickBody(AchieveBadgeClickListener clickListener, View view, JoinPoint joinPoint) {
        // The callback is optional here; when it is null the tap does nothing.
        if (clickListener.adapter.badgesAdapter.listener != null) {
            clickListener.adapter.badgesAdapter.listener.onBadgeClick(clickListener.badge, clickListener.achieved, clickListener.total);
        }
    }

    // Runs the click body only for arguments the click filter lets through
    private static final void onClickAround(AchieveBadgeClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick builds the join point with v as its only argument, so the body runs at most once
        // per tap, and not at all when the filter rejects the view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
