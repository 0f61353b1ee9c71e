/*
 * Runs the activity's performAction when a view is clicked, but only if ClickFilter.isClickAllowed
 * approves the clicked view. onClick wraps the view in an AspectJ join point built from the static
 * part prepared at class load. It hands that join point to aroundClick, which inspects the join
 * point's arguments and calls actionOnClick for each approved one.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActionClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; onClick needs it set
     * before the first click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;


    static {
        initJoinPoints();
    }

    ActionClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", ActionClickListener.class);
        com.elneren.xiaoheihe.module.game.ActionClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$23", "android.view.View", "v", "", "void"), 1087);
    }

    private static final void actionOnClick(ActionClickListener outerThis, View view, JoinPoint joinPoint) {
        outerThis.activity.performAction();
    }

    private static final void aroundClick(ActionClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on actionOnClick*/
        Object[] args = pjp.getArgs();

        // The join point carries exactly the one clicked view, so the loop runs once; a null view
        // matches neither branch and the click is dropped.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    actionOnClick(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                // A tab item is judged by its own view rather than by the item object itself.
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    actionOnClick(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ActionClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
