/*
 * Starts the player overview screen for one account in one game when a view is clicked. onClick
 * turns the click into an AspectJ join point. interceptClick checks the clicked view with
 * ClickFilter, and performClick gets its Intent from EclipsePlayerOverViewActivity.createIntent.
 * The account and game ids are fixed at construction. The context comes from the clicked view, so
 * this listener keeps no Context of its own.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class EclipsePlayerOverviewClick implements View.OnClickListener {
    final String accountId;
    final String gameId;

    EclipsePlayerOverviewClick(String accountId, String gameId) {
        super();
        this.accountId = accountId;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(EclipsePlayerOverviewClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(EclipsePlayerOverviewClick self, View view, JoinPoint joinPoint) {
        // The clicked view's context both builds the Intent and starts it, so the screen opens
        // from whatever context hosts that view.
        view.getContext().startActivity(EclipsePlayerOverViewActivity.createIntent(view.getContext(), self.accountId, self.gameId));
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(EclipsePlayerOverviewClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so this loop makes one ClickFilter check and at
        // most one launch. A null view matches no branch and is ignored.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", EclipsePlayerOverviewClick.class);
        // Builds the static method-execution part for a public void onClick(View v), which onClick
        // reuses for every click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$35", "android.view.View", "v", "", "void"), 2866);
    }

    static {
        // Runs at class load, before any instance can receive a click, so the static join point
        // part is never read unset by onClick.
        initJoinPoint();
    }
}
