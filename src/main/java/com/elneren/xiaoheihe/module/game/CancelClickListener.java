/*
 * Cancels the order through the activity when a click passes ClickFilter.isClickAllowed. The
 * listener builds an AspectJ join point around the clicked view and passes it to aroundClick. That
 * method calls cancelAction once per approved argument; a rejected click does nothing at all.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    /**
     * Static part shared by all instances and filled in by initJoinPoints during class
     * initialization, so it is ready before any onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    CancelClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CancelClickListener.class);
        com.elneren.xiaoheihe.module.game.CancelClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$21", "android.view.View", "v", "", "void"), 1062);
    }

    private static final void cancelAction(CancelClickListener outerThis, View view, JoinPoint joinPoint) {
        outerThis.activity.cancelOrder();
    }

    private static final void aroundClick(CancelClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on cancelAction*/
        Object[] args = pjp.getArgs();

        for (Object _arg : args) {
            // Only View and EZTabLayout.TabItem arguments are considered; an argument of any other
            // type is ignored.
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    cancelAction(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    cancelAction(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // makeJP records this listener as both the executing object and the target, with the view
        // as the single argument that aroundClick later reads back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        CancelClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
