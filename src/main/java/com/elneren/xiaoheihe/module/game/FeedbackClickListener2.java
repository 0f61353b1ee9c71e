/*
 * Opens the feedback page through the app's link router when a tap passes the shared click filter.
 * onClick builds an AspectJ join point around the tapped view, using the static part created in
 * the class initializer. runWithClickCheck forwards to openFeedback only if ClickFilter accepts
 * the view, or the view inside a tab item.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FeedbackClickListener2 implements View.OnClickListener {

    static {
        // Must run before any onClick so that makeJP receives a set static part; the static block
        // guarantees this at class load.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    FeedbackClickListener2(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", FeedbackClickListener2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$26", "android.view.View", "v", "", "void"), 1156);
    }

    private static final void openFeedback(final FeedbackClickListener2 outerClass_this, View view, JoinPoint joinPoint) {
        // LinkRouter resolves the path with the activity's context rather than the clicked view's,
        // so the page opens from the activity.
        LinkRouter.openPath(outerClass_this.activity.context, "/setting/feedback");
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final FeedbackClickListener2 outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the tapped view as the only argument, the page opens at most once per tap; a
        // rejected or null view opens nothing.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    FeedbackClickListener2.openFeedback(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    FeedbackClickListener2.openFeedback(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        FeedbackClickListener2.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
