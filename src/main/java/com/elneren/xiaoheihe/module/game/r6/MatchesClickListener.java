/*
 * Opens the matches list for the player shown in R6GameDataFragment. onClick wraps the clicked
 * view in an AspectJ join point, and the advice lets it through only when ClickFilter allows that
 * view. openMatchesList then starts MatchesListActivity with an intent built from the fragment's
 * activity and accountId.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MatchesClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    /**
     * Read on each click, so a change to its activity or accountId after this listener was
     * attached is picked up.
     */
    final R6GameDataFragment fragment;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", MatchesClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$12", "android.view.View", "v", "", "void"), 651);
    }

    MatchesClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    private static final void openMatchesList(MatchesClickListener matchesClickListener, View view, JoinPoint joinPoint) {
        // fragment.activity and fragment.accountId are read at click time, not when the listener
        // was created, so activity must be non-null then. "359550" is passed through unchanged.
        matchesClickListener.fragment.activity.startActivity(MatchesListActivity.createIntent(matchesClickListener.fragment.activity, matchesClickListener.fragment.accountId, "359550"));
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void openMatchesListAdvice(MatchesClickListener matchesClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's only argument is the clicked view, so each click starts at most one
        // activity, and a null view starts nothing.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openMatchesList(matchesClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                openMatchesList(matchesClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // onClickStaticPart is set in the static initializer, so it is ready before the first
        // click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        openMatchesListAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
