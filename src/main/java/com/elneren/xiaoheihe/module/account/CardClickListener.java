/*
 * Handles a tap on an achievement card by opening the profile screen through the owning fragment,
 * routed through AspectJ join point objects. onClick builds a join point that carries the clicked
 * view. guardClick checks each of its arguments with ClickFilter, and doOpenProfile calls
 * openProfile with the fragment's steamId and the item's Steam app id.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.account.GameAchievementObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class CardClickListener implements View.OnClickListener {
    final AchievementAdapter adapter;
    final GameAchievementObj achievement;

    CardClickListener(AchievementAdapter adapter, GameAchievementObj achievement) {
        this.adapter = adapter;
        this.achievement = achievement;
    }

    /**
     * Built once in the static initializer, before any click, and reused for every join point that
     * onClick creates.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory f = new org.aspectj.runtime.reflect.Factory("AchievementFragmentx.java", CardClickListener.class);
        joinPoint = f.makeSJP("method-execution", f.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.AchievementFragmentx$1$1", "android.view.View", "v", "", "void"), 110);
    }

    /**
     * Ignores view and JP; only the listener's adapter and achievement are used.
     */
    private static final void doOpenProfile(final CardClickListener listener, View view, JoinPoint JP) {
        listener.adapter.fragment.openProfile(listener.adapter.fragment.steamId, listener.achievement.getSteam_appid());
    }

    // Opens the profile only for arguments that the click filter accepts.
    private static final void guardClick(final CardClickListener listener, View view, JoinPoint JP, ClickAspect aspect, ProceedingJoinPoint PJP) {
        for (Object o : PJP.getArgs()) {
            if (o instanceof View) {
                View v = (View) o;
                if (ClickFilter.isClickAllowed(v)) {
                    doOpenProfile(listener, view, PJP);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(v.view)) {
                    doOpenProfile(listener, view, PJP);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point's arguments are just the clicked view, so guardClick checks one View and
        // opens the profile at most once per click.
        JoinPoint joinPoint1 = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view);
        guardClick(this, view, joinPoint1, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint1);
    }
}
