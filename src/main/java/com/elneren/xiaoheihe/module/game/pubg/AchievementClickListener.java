/*
 * Opens the player's account page when the achievements section is clicked, but only after the
 * shared click filter accepts the click. onClick wraps the click in an AspectJ join point, and
 * checkAndRun tests each argument of that join point with ClickFilter. On an accepted click,
 * startMineActivity builds the intent from the activity and steamId of the fragment, which it
 * reaches through the subscriber.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AchievementClickListener
        implements View.OnClickListener {
    static {
        // Static initialisers run in text order, so joinPoint is set before any instance can get a
        // click. The field below has no initialiser, so this value is not overwritten.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;
    final AchievementSubscriber subscriber;

    AchievementClickListener(AchievementSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    // Describes the woven onClick execution for the click aspect
    private static void initJoinPoint() {
        Factory joinpointfactory = new Factory("PUBGGameDataFragment.java", AchievementClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$52$1", "android.view.View", "v", "", "void"), 2139);
    }

    private static final void startMineActivity(AchievementClickListener achievementclicklistener, View view, JoinPoint joinpoint) {
        // MineActivity.newIntent takes the fragment's activity, its steamId and the fixed string
        // "578080", and the fragment itself starts the activity.
        Intent intent = MineActivity.newIntent(achievementclicklistener.subscriber.fragment.activity, achievementclicklistener.subscriber.fragment.steamId, "578080");
        achievementclicklistener.subscriber.fragment.startActivity(intent);
    }

    // Runs the click action only when the click filter accepts the clicked view or tab
    private static final void checkAndRun(AchievementClickListener achievementclicklistener, View view, JoinPoint joinpoint, ClickAspect clickaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Object aobj[] = proceedingjoinpoint.getArgs();
        int i = 0;
        // The join point is built with the clicked view as its only argument, so a non-null view
        // runs the action at most once per click. A null view matches neither branch, so nothing
        // runs.
        int j = aobj.length;
        do {
            if (i >= j) {
                return;
            }
            Object obj = aobj[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    startMineActivity(achievementclicklistener, view, proceedingjoinpoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                startMineActivity(achievementclicklistener, view, proceedingjoinpoint);
            }
            i++;
        } while (true);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this, view);
        checkAndRun(this, view, joinpoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinpoint);
    }
}
