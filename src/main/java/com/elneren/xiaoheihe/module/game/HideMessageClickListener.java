/*
 * Hides the activity's message view when a click passes ClickFilter.isClickAllowed. onClick wraps
 * the clicked view in a join point, and aroundClick checks each of its arguments. clickJoinPoint
 * then sets the message view to GONE.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideMessageClickListener implements View.OnClickListener {
    /**
     * Made once in the static initializer and shared by all instances of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;


    static {
        initJoinPoints();
    }

    HideMessageClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", HideMessageClickListener.class);
        com.elneren.xiaoheihe.module.game.HideMessageClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$6", "android.view.View", "v", "", "void"), 497);
    }

    private static final void clickJoinPoint(HideMessageClickListener outerThis, View view, JoinPoint joinPoint) {
        // GONE removes the view from layout as well as hiding it, so surrounding views take up its
        // space; repeated clicks leave it gone.
        outerThis.activity.mMessageView.setVisibility(View.GONE);
    }

    private static final void aroundClick(HideMessageClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on clickJoinpoint*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            if (_arg instanceof View) {
                // Filtered clicks leave the message view untouched.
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
        // Passing the listener as both this and target, with the view as the sole argument, lets
        // aroundClick find the view through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        HideMessageClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
