/*
 * Opens the detail screen for one game mode from CODWZGameDataFragment when a tap passes
 * ClickFilter. Each instance is tied to one fragment and one PUBGGameModeObj. onClick wraps the
 * tap in a join point whose static part is built once at class load, and checkClickAndRun filters
 * it. openModeDetail then starts CODWZModeDetailActivity with the fragment's accountId plus that
 * object's mode and season.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ModeDetailClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;
    /**
     * Only the reference is kept. Mode and season are read from it at tap time, not when the
     * listener is made.
     */
    final PUBGGameModeObj modeObj;

    static {
        initJoinPoint();
    }

    ModeDetailClickListener(CODWZGameDataFragment fragment, PUBGGameModeObj modeObj) {
        this.fragment = fragment;
        this.modeObj = modeObj;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so the detail screen is started at most
        // once per tap.
        JoinPoint factory = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkClickAndRun(this, v, factory, ClickAspect.aspectOf(), (ProceedingJoinPoint) factory);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoint() {
        // Called once from the static initializer, so all instances share one static part.
        Factory factory = new Factory("CODWZGameDataFragment.java", ModeDetailClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$28",
                        "android.view.View", "v", "", "void"), 991);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void checkClickAndRun(ModeDetailClickListener listener, View v, JoinPoint folkPoint, ClickAspect aspect, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openModeDetail(listener, v, point);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // For a tab item, the filter checks the tab's view instead of the item object.
                View view = ((EZTabLayout.TabItem) obj).view;
                if (ClickFilter.isClickAllowed(view)) {
                    openModeDetail(listener, v, point);
                }
            }
        }
    }

    private static final void openModeDetail(ModeDetailClickListener listener, View v, JoinPoint point) {
        // Uses the fragment's activity both to build and to start the intent, and reads accountId
        // at tap time. newIntent takes mode before season.
        listener.fragment.activity.startActivity(CODWZModeDetailActivity.newIntent(listener.fragment.activity, listener.fragment.accountId, listener.modeObj.getMode(), listener.modeObj.getSeason()));
    }
}
