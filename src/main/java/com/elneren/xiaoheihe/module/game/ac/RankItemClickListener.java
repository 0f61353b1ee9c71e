/*
 * Opens the detail of one ranked match row when ClickFilter accepts the tap. onClick builds the
 * join point, onClickAspect filters it, and showMatchDetail hands the row view and match captured
 * at bind time to AcCardHelper.openMatch.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RankItemClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by all row listeners.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                RankItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$18$1", "android.view.View", "v", "", "void"), 807);
    }

    final RankAdapter adapter;
    final View view;
    final DACMatchObj match;

    RankItemClickListener(RankAdapter adapter, View view, DACMatchObj match) {
        this.adapter = adapter;
        this.view = view;
        this.match = match;
    }

    private static final void showMatchDetail(RankItemClickListener rankItemClickListener, View v, JoinPoint joinPoint) {
        // Uses the row view stored at construction rather than the tapped view argument; both are
        // the same view as RankAdapter builds it.
        AcCardHelper.openMatch(rankItemClickListener.view, rankItemClickListener.match);
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(RankItemClickListener rankItemClickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // Only the tapped view is an argument, so openMatch runs at most once per tap, and not for
        // a null view.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    showMatchDetail(rankItemClickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    showMatchDetail(rankItemClickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the per-tap join point from the shared static part and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
