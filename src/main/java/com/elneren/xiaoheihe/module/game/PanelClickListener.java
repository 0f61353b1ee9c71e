/*
 * Forwards clicks on a panel to the activity's handlePanelClick, but only when
 * ClickFilter.isClickAllowed approves the clicked view. onClick packs the view into an AspectJ
 * join point using the static part prepared at class load. aroundClick then unpacks the arguments
 * and calls clickJoinPoint for each approved one.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PanelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;


    static {
        // Runs when the class is initialized, before any instance exists, so onClickStaticPart is
        // set by the time onClick is first called.
        initJoinPoints();
    }

    PanelClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", PanelClickListener.class);
        com.elneren.xiaoheihe.module.game.PanelClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$1", "android.view.View", "view", "", "void"), 326);
    }

    private static final void clickJoinPoint(PanelClickListener outerThis, View view, JoinPoint joinPoint) {
        outerThis.activity.handlePanelClick();
    }

    private static final void aroundClick(PanelClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        // A single-argument join point means at most one call to handlePanelClick per click; a
        // null view matches neither type and is skipped.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                // The tab item branch tests the filter against the item's own view field.
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        PanelClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
