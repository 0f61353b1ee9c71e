/*
 * Opens PUBGDetailActivity for a team-pattern list when a click passes the shared click filter.
 * The constructor captures the fragment, the list and two strings. On an accepted click,
 * openTeamPatternActivity first logs the "pubg_more_teampattern_click" event. It then starts the
 * activity with the list, the fragment's nickname, the two strings, regionKey and perspectiveMode.
 * onClick wraps the view in an AspectJ join point, and checkAndRun does the filtering.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TeamPatternClickListener
        implements android.view.View.OnClickListener {
    static {
        // Sets joinPoint before any instance can handle a click. Because the field has no
        // initialiser, the value stays.
        initJoinPoint();
    }

    private static JoinPoint.StaticPart joinPoint;
    /**
     * first and second go to PUBGDetailActivity.newIntent in that order, right after the
     * fragment's nickname.
     */
    final String first;
    final PUBGGameDataFragment fragment;
    /**
     * The constructor stores a reference to this raw list, not a copy, and it is passed directly
     * to the intent builder.
     */
    final ArrayList list;
    final String second;

    TeamPatternClickListener(PUBGGameDataFragment pubggamedatafragment, ArrayList arraylist, String s, String s1) {
        fragment = pubggamedatafragment;
        list = arraylist;
        first = s;
        second = s1;
    }

    // Describes the woven onClick execution for the click aspect
    private static void initJoinPoint() {
        Factory joinpointfactory = new Factory("PUBGGameDataFragment.java", TeamPatternClickListener.class);
        joinPoint = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$33", "android.view.View", "v", "", "void"), 1329);
    }

    private static final void openTeamPatternActivity(TeamPatternClickListener teampatternclicklistener, View view, JoinPoint joinpoint) {
        // Tracking runs before startActivity, so each accepted click logs the event once before
        // the detail screen opens.
        ResourceUtils.trackEvent(teampatternclicklistener.fragment.activity, "pubg_more_teampattern_click");
        teampatternclicklistener.fragment.activity.startActivity(PUBGDetailActivity.newIntent(teampatternclicklistener.fragment.activity, teampatternclicklistener.list, teampatternclicklistener.fragment.nickname, teampatternclicklistener.first, teampatternclicklistener.second, teampatternclicklistener.fragment.regionKey, teampatternclicklistener.fragment.perspectiveMode));
    }

    // Runs the click action only when the click filter accepts the clicked view or tab
    private static final void checkAndRun(TeamPatternClickListener teampatternclicklistener, View view, JoinPoint joinpoint, ClickAspect clickaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Object aobj[] = proceedingjoinpoint.getArgs();
        int i = 0;
        // The clicked view is the only argument, so an accepted click logs and opens the activity
        // at most once. A null view does neither.
        int j = aobj.length;
        do {
            if (i >= j) {
                return;
            }
            Object obj = aobj[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openTeamPatternActivity(teampatternclicklistener, view, proceedingjoinpoint);
                }
            } else if ((obj instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                openTeamPatternActivity(teampatternclicklistener, view, proceedingjoinpoint);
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
