/*
 * Opens the match list for the fragment's player when ClickFilter accepts the tap, passing the
 * selected season if there is one. onClick builds the join point, onClickAspect filters it, and
 * openMatchList starts the activity.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MatchListClickListener implements View.OnClickListener {
    /**
     * Static join-point metadata set once in the static initializer.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                MatchListClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$21", "android.view.View", "v", "", "void"), 926);
    }

    final AcGameDataFragment fragment;

    MatchListClickListener(AcGameDataFragment fragment) { this.fragment = fragment; }

    private static final void openMatchList(MatchListClickListener clickListener, View v, JoinPoint joinPoint) {
        // The three middle arguments are passed as null, and the season argument is null until a
        // season has been selected, so the list opens with only the player id and any chosen
        // season.
        clickListener.fragment.startActivity(DACMatchListActivity.createIntent(clickListener.fragment.activity, clickListener.fragment.playerId,
                null, null, null, clickListener.fragment.selectedSeason != null ? clickListener.fragment.selectedSeason.getSeason() : null));
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(MatchListClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // With the single view argument, the activity is started at most once per accepted tap.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    openMatchList(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    openMatchList(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the per-tap join point before the filtering advice runs.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
