/*
 * Opens the achievement rules page in WebActionActivity when the FAQ footer added by
 * UserAchievementFragment is tapped, but only for clicks that ClickFilter accepts. onClick wraps
 * its View in an AspectJ join point built from the static part that the class initializer prepares
 * once, then hands it to interceptClick. interceptClick checks each argument and calls
 * openAchievementRules for each accepted one.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class AchievementRuleClickListener implements View.OnClickListener {
    /**
     * Supplies both the Activity used as Intent context and launcher, and the string resource for
     * the page title.
     */
    final UserAchievementFragment fragment;

    AchievementRuleClickListener(UserAchievementFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openAchievementRules(AchievementRuleClickListener outer, View v, JoinPoint joinPoint) {
        // Passes the rule URL under the "pageurl" extra and the achievement label under "title".
        Intent intent = new Intent(outer.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.ACHIEVEMENT_RULE_URL);
        intent.putExtra("title", outer.fragment.getString(R.string.achievement));
        outer.fragment.activity.startActivity(intent);
    }

    /**
     * The action runs once for each join point argument that is a View, or an EZTabLayout.TabItem,
     * accepted by ClickFilter.isClickAllowed. Rejected clicks do nothing.
     */
    private static final void interceptClick(AchievementRuleClickListener listener, View v, JoinPoint joinPoint,
                                             ClickAspect aspectOfClick, ProceedingJoinPoint waitPoint) {
        for (Object arg : waitPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openAchievementRules(listener, v, waitPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openAchievementRules(listener, v, waitPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("UserAchievementFragment.java", AchievementRuleClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.UserAchievementFragment$4", "android.view.View",
                "v", "", "void"), 246);
    }

    /**
     * Set once by initJoinPoints from the static block and shared by every instance of this
     * listener; onClick reads it on each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, and v as its only
        // argument, so interceptClick finds exactly one View and an accepted click opens the page
        // once.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        interceptClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
