/*
 * Forwards clicks on its view to the game compilation detail activity's onSecondaryClick, but only
 * when ClickFilter lets the click through. onClick wraps the view in an AspectJ join point built
 * from the static part set up in the static initializer. checkClickTarget inspects the join
 * point's arguments before calling triggerSecondaryClick. All state it acts on lives in the
 * activity passed to the constructor.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SecondaryClickListener implements View.OnClickListener {
    final GameCompilationDetailActivity activity;

    SecondaryClickListener(GameCompilationDetailActivity activity) {
        this.activity = activity;
    }

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory Factory = new Factory("GameCompilationDetailActivity.java", SecondaryClickListener.class);
        // The static part records an onClick method taking a View named v and returning void, and
        // every click reuses it.
        clickJoinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity$4", "android.view.View", "v", "", "void"), 254);
    }

    private static final void triggerSecondaryClick(SecondaryClickListener clickListener, View v, JoinPoint joinPoint) {
        clickListener.activity.onSecondaryClick();
    }

    // Runs the click body only for targets accepted by the click filter
    private static final void checkClickTarget(SecondaryClickListener _this, View v, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // A null view fails both instanceof checks, so nothing is forwarded. A view the filter
        // rejects is likewise dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    triggerSecondaryClick(_this, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                triggerSecondaryClick(_this, v, proceedingJoinPoint);
            }
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickTarget(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
