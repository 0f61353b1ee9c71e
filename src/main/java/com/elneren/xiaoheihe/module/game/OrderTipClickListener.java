/*
 * Goes to the mall order page when a click on the order tip passes ClickFilter. This listener is
 * built from a GameDetailFragment.OrderTipReceiver and reaches the fragment's activity through it.
 * openOrderPage does nothing when that activity is null; otherwise it asks LinkRouter to start the
 * "/mall/order" route. The click is wrapped in an AspectJ join point built from a static part
 * created when the class loads.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OrderTipClickListener implements View.OnClickListener {
    /**
     * The only link to the fragment; the activity is reached through receiver.fragment on each
     * click.
     */
    private static JoinPoint.StaticPart joinPoint; final GameDetailFragment.OrderTipReceiver receiver;

    static {
        initJoinPoint();
    }

    OrderTipClickListener(GameDetailFragment.OrderTipReceiver orderTipReceiver) {
        this.receiver = orderTipReceiver;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", OrderTipClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$ShowOrderTipBroadcastReceiver$1", "android.view.View", "v", "", "void"), 5125);
    }

    private static final void openOrderPage(OrderTipClickListener orderTipClickListener, View v, JoinPoint joinPoint) {
        // A null activity drops the click without navigating and without any message.
        if (orderTipClickListener.receiver.fragment.activity != null) {
            LinkRouter.startActivity(orderTipClickListener.receiver.fragment.activity, "/mall/order");
        }
    }

    private static final void runIfNotFastClick(OrderTipClickListener orderTipClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // v is the only argument, so navigation happens at most once per accepted click.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openOrderPage(orderTipClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openOrderPage(orderTipClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
