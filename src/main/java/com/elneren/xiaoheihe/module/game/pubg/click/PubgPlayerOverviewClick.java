/*
 * Opens the PUBG player overview screen for a user id when a view is clicked. onClick makes an
 * AspectJ join point, interceptClick checks the clicked view with ClickFilter, and performClick
 * starts PUBGPlayerOverViewActivity. The user id is fixed at construction. The context is taken
 * from the clicked view, so no Context is stored here.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class PubgPlayerOverviewClick implements View.OnClickListener {
    final String userId;

    PubgPlayerOverviewClick(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PubgPlayerOverviewClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(PubgPlayerOverviewClick self, View view, JoinPoint joinPoint) {
        // Calls the three-argument newIntent with null as its second argument and the stored user
        // id as its third. Building and starting both use the clicked view's context.
        view.getContext().startActivity(PUBGPlayerOverViewActivity.newIntent(view.getContext(), null, self.userId));
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(PubgPlayerOverviewClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Since the clicked view is the only argument, ClickFilter is consulted once per click. A
        // null view skips the launch.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", PubgPlayerOverviewClick.class);
        // Sets up the method-execution static part for public void onClick(View v), reused by each
        // click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$10", "android.view.View", "v", "", "void"), 912);
    }

    static {
        // Class initialization calls this once, before the first onClick.
        initJoinPoint();
    }
}
