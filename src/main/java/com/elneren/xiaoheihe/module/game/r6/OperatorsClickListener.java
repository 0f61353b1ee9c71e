/*
 * Opens the player's operator stats screen. onClick wraps the clicked view in an AspectJ join
 * point, and the advice runs openPlayerOperators only if ClickFilter allows that view.
 * openPlayerOperators then starts R6PlayerOperatorsActivity with an intent built from the
 * fragment's activity and accountId.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OperatorsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    /**
     * Read on each click, and its activity must be non-null when the click is handled.
     */
    final R6GameDataFragment fragment;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", OperatorsClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$13", "android.view.View", "v", "", "void"), 663);
    }

    OperatorsClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    private static final void openPlayerOperators(OperatorsClickListener operatorsClickListener, View view, JoinPoint joinPoint) {
        // accountId is taken as it is at click time, not as it was when the listener was made.
        operatorsClickListener.fragment.activity.startActivity(R6PlayerOperatorsActivity.createIntent(operatorsClickListener.fragment.activity, operatorsClickListener.fragment.accountId));
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void openPlayerOperatorsAdvice(OperatorsClickListener operatorsClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the only argument, so each click starts at most one activity, and a
        // null view starts none.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    openPlayerOperators(operatorsClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                openPlayerOperators(operatorsClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the static part set up by the static initializer, with this listener as both this
        // and target.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        openPlayerOperatorsAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
