/*
 * Opens the weapons screen for the player shown in CODWZGameDataFragment when a tap passes
 * ClickFilter. onClick builds a join point from a static part made once at class load, and
 * checkClickAndRun filters the tapped view. openWeapons then starts CODWZWeaponsActivity with the
 * fragment's accountId, its selected season key and its selected mode.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WeaponsClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    static {
        initJoinPoint();
    }

    WeaponsClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so a single tap starts the weapons screen
        // at most once.
        JoinPoint factory = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkClickAndRun(this, v, factory, ClickAspect.aspectOf(), (ProceedingJoinPoint) factory);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoint() {
        // Called once from the static initializer, so all instances share one static part.
        Factory factory = new Factory("CODWZGameDataFragment.java", WeaponsClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$27",
                        "android.view.View", "v", "", "void"), 954);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void checkClickAndRun(WeaponsClickListener listener, View v, JoinPoint folkPoint, ClickAspect aspect, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openWeapons(listener, v, point);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // For a tab item, the filter checks the tab's view instead of the item object.
                View view = ((EZTabLayout.TabItem) obj).view;
                if (ClickFilter.isClickAllowed(view)) {
                    openWeapons(listener, v, point);
                }
            }
        }
    }

    private static final void openWeapons(WeaponsClickListener listener, View v, JoinPoint point) {
        // Starts through the fragment and uses its activity only as the intent's context. All
        // values are read at tap time, so the current season and mode are sent. When no mode is
        // selected, null is passed rather than calling getValue.
        listener.fragment.startActivity(CODWZWeaponsActivity.newIntent(listener.fragment.activity, listener.fragment.accountId, listener.fragment.selectedSeasonKey, listener.fragment.selectedMode == null ? null : listener.fragment.selectedMode.getValue()));
    }
}
