/*
 * Starts the matches screen for the current account, season and mode when the matches entry is
 * clicked. onClick wraps the View in an AspectJ join point built once for the class, and
 * checkClickAndRun passes it through ClickFilter. openMatches reads accountId, selectedSeasonKey
 * and selectedMode from the fragment at click time, so it uses whatever those fields hold at that
 * moment.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MatchesClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    MatchesClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", MatchesClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$17", "android.view.View", "v", "", "void"), 698);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void openMatches(MatchesClickListener listener, View v, JoinPoint joinPoint) {
        // A null selectedMode is passed on as a null mode value instead of being dereferenced.
        // accountId and selectedSeasonKey are passed exactly as they are.
        listener.fragment.startActivity(CODWZMatchesActivity.newIntent(listener.fragment.activity,
                listener.fragment.accountId,
                listener.fragment.selectedSeasonKey,
                listener.fragment.selectedMode != null ? listener.fragment.selectedMode.getValue() : null));
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(MatchesClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so the matches screen starts at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    openMatches(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                openMatches(listener, v, pjp);
            }
        }
    }
}
