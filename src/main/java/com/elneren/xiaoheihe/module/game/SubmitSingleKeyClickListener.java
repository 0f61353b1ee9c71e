/*
 * Submits the one key held in keyDesc through the activity's submitKeys when the bound view is
 * clicked. submitKeys takes a list, so the key is wrapped in a new list first. Each click is
 * wrapped in an AspectJ join point around the clicked view, built from a static part created once
 * at class load. The submit runs only when ClickFilter.isClickAllowed accepts that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitSingleKeyClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final KeyDescObj keyDesc;

    SubmitSingleKeyClickListener(GameStoreOrderDetailActivity activity, KeyDescObj keyDesc) {
        this.activity = activity;
        this.keyDesc = keyDesc;
    }

    /**
     * Set by the static block below. Keeping that block after this null initializer preserves the
     * built value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", SubmitSingleKeyClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$16", "android.view.View", "v", "", "void"),
                942);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // A fresh list is built on every click, so each submit gets its own list containing
        // exactly one entry.
        ArrayList<KeyDescObj> usedKeys = new ArrayList<>();
        usedKeys.add(keyDesc);
        activity.submitKeys(usedKeys);
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // Only v is in the arguments, so an accepted click submits the key once. A null v submits
        // nothing.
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
        // The cast relies on makeJP returning an object that is also a ProceedingJoinPoint;
        // otherwise ClassCastException is thrown before anything is submitted.
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
