/*
 * Asks the owning activity to reload its data when a tap passes the shared click filter. onClick
 * builds a join point for the tapped view from the static part set in the class initializer.
 * runWithClickCheck calls onReload only when ClickFilter allows the view or a tab item's view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ReloadClickListener2 implements View.OnClickListener {

    static {
        // Sets clickJoinPoint once per class, before any instance can be clicked.
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    ReloadClickListener2(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", ReloadClickListener2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$28", "android.view.View", "v", "", "void"), 1194);
    }

    private static final void onReload(final ReloadClickListener2 outerClass_this, View view, JoinPoint joinPoint) {
        // All reload work is left to the activity; the listener keeps no state beyond the activity
        // reference.
        outerClass_this.activity.reloadData();
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final ReloadClickListener2 outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments hold only the tapped view, so one allowed tap triggers one reload, and a
        // tap the filter rejects triggers none.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    ReloadClickListener2.onReload(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    ReloadClickListener2.onReload(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ReloadClickListener2.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
