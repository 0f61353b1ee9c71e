/*
 * Hands a click on the bound view to the activity's performOrderAction, which does the actual
 * order work. The click is first wrapped in an AspectJ join point around the clicked view, using a
 * static part created once at class load. performFilteredClick forwards the click only when
 * ClickFilter.isClickAllowed accepts that view, or a tab item's view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderActionClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;

    OrderActionClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Assigned in the static block that follows. The block's place after this initializer keeps
     * the built static part from being reset to null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderActionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$9", "android.view.View", "v", "", "void"),
                823);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // The clicked view is not passed on. performOrderAction reads whatever state the activity
        // holds at this moment.
        activity.performOrderAction();
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // With v as the only argument, performOrderAction is called at most once per click, and
        // not at all for a null v.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
