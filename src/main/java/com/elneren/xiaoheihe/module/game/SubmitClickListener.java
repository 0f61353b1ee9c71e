/*
 * Submits the order through the activity when a click passes ClickFilter.isClickAllowed. onClick
 * wraps the clicked view in a join point, and aroundClick examines its arguments. clickJoinPoint
 * calls submitOrder for each approved View or tab item argument; a click the filter rejects
 * submits nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Static join point description set once by initJoinPoints and reused for every click on every
     * instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    SubmitClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", SubmitClickListener.class);
        com.elneren.xiaoheihe.module.game.SubmitClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$20", "android.view.View", "v", "", "void"), 1040);
    }

    private static final void clickJoinPoint(SubmitClickListener outerThis, View view, JoinPoint joinPoint) {
        outerThis.activity.submitOrder();
    }

    private static final void aroundClick(SubmitClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            if (_arg instanceof View) {
                // submitOrder is reached only through this check, so the filter decides whether a
                // click submits.
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    clickJoinPoint(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // makeJP stores this listener as this and target with the view as the only argument, which
        // aroundClick reads back via getArgs before deciding.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SubmitClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
