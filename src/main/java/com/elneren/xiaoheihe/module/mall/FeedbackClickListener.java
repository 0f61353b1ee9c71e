/*
 * Opens the feedback settings page through LinkRouter when clicked, if ClickFilter allows the
 * click. onClick turns each click into a new AspectJ join point holding the view, built from a
 * static part that every instance shares. checkClickAspect then calls openFeedback for each
 * allowed argument. The route is a fixed path, so the only per-instance state is the activity
 * whose context starts the navigation.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FeedbackClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;

    FeedbackClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Static initialization makes joinPoint non-null before the first onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", FeedbackClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$9", "android.view.View", "v", "", "void"),
                742);
    }

    private static final void openFeedback(FeedbackClickListener listener, View v, JoinPoint point) {
        // Uses the activity's context field; the clicked view and join point play no part in
        // choosing the destination.
        LinkRouter.openPath(listener.activity.context, "/setting/feedback");
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(FeedbackClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // makeJP received only v, so this array has length one and at most one navigation starts
        // per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    openFeedback(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    openFeedback(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        // A new join point is made per click, with this as both executing object and target.
        JoinPoint joinPoint = Factory.makeJP(FeedbackClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
