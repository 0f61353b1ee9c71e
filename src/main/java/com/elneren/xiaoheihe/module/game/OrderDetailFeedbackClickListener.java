package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that opens the feedback settings route. Every click goes through ClickFilter
 * before the route opens.
 */
class OrderDetailFeedbackClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;

    OrderDetailFeedbackClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Builds the static join point that onClick hands to Factory.makeJP. It describes a void
     * onClick(View v) with no declared exceptions.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailFeedbackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$10", "android.view.View", "v", "", "void"),
                833);
    }

    static {
        // Runs once at class load, so clickJoinPoint is set before any onClick reads it.
        initJoinPoint();
    }

    private void performClick(View v) {
         LinkRouter.openPath(activity.mContext, "/setting/feedback");
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // The join point carries only v, so the body runs at most once per click. A null v matches
        // neither branch and nothing happens.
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
