package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.ShareInfoObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shares the ShareInfoObj given at construction. Later changes to the activity do not replace the
 * object this listener holds.
 */
class OrderDetailShareClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameStoreOrderDetailActivity activity;

    final ShareInfoObj shareInfo;

    static {
        // onClickStaticPart is set here once, before any click can use it.
        initJoinPoints();
    }

    OrderDetailShareClickListener(GameStoreOrderDetailActivity activity, ShareInfoObj shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", OrderDetailShareClickListener.class);
        com.elneren.xiaoheihe.module.game.OrderDetailShareClickListener.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$22", "android.view.View", "v", "", "void"), 1079);
    }

    private static final void shareAction(OrderDetailShareClickListener outerThis, View view, JoinPoint joinPoint) {
        // shareInfo is passed exactly as captured, and no null check is made here.
        outerThis.activity.share(outerThis.shareInfo);
    }

    private static final void aroundClick(OrderDetailShareClickListener outerThis, View view, JoinPoint jp, ClickAspect aspectOf, ProceedingJoinPoint pjp) { /*aroudClick on shareAction*/
        Object[] args = pjp.getArgs();

        // With only the clicked view in args, share runs at most once per click and is skipped
        // when ClickFilter rejects the view.
        for (Object _arg : args) {
            if (_arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) _arg)) {
                    shareAction(outerThis, view, pjp);
                }
            } else if (_arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab_item = (EZTabLayout.TabItem) _arg;
                if (ClickFilter.isClickAllowed(tab_item.view)) {
                    shareAction(outerThis, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is wrapped as the join point's argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        OrderDetailShareClickListener.aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
