/*
 * Sends the owning activity back, as the system back key would, when a tap passes the shared click
 * filter. onClick builds an AspectJ join point around the tapped view from the static part set up
 * at class load. runWithClickCheck calls onBack only if ClickFilter allows that view or a tab
 * item's view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {

    static {
        // Class initialization sets clickJoinPoint before any onClick can use it.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    BackClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", BackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$2", "android.view.View", "v", "", "void"), 374);
    }

    private static final void onBack(final BackClickListener outerClass_this, View view, JoinPoint joinPoint) {
        // Delegates to the activity's own back handling, so any override of onBackPressed there
        // decides whether the screen closes.
        outerClass_this.activity.onBackPressed();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final BackClickListener outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument array holds just the clicked view, so onBack runs at most once per tap; if
        // ClickFilter rejects the view, or the view is null, nothing happens.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    BackClickListener.onBack(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    BackClickListener.onBack(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        BackClickListener.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
