/*
 * Opens the detail page of an order tied to the game the fragment shows. A tap passes a join point
 * made from a static descriptor and ClickFilter.isClickAllowed, then openOrderDetail picks the
 * page. A "cart" order source in the game details opens the cart order page. Otherwise type "game"
 * opens the store order page and type "mall" opens the mall order page. Any other type with a
 * non-cart source does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Takes the order id and type at construction, but reads the order source from the fragment at tap
 * time, so the source comes from the details loaded when the user taps.
 */
class OrderClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance can exist.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", OrderClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$72", "android.view.View", "v", "", "void"), 3553);
    }

    final GameDetailFragment fragment;  // GameDetailFragment
    final String orderId;  // 订单 id
    final String orderType;  // 订单类型

    // 构造函数
    // fragment — GameDetailFragment
    // orderId — 订单 id
    // orderType — 订单类型
    OrderClickListener(GameDetailFragment fragment, String orderId, String orderType) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.orderType = orderType;
    }

    // 初始化静态代码块
    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // v is the only join point argument, so one allowed tap opens at most one page.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The action runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(OrderClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openOrderDetail(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openOrderDetail(listener, v, joinPoint0);
                }
            }
        } 
    }

    // 打开订单详情（onClick）
    private static final void openOrderDetail(OrderClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The source check comes before orderType, so a cart order opens the cart page even when
        // orderType is "game" or "mall"; gameDetails and its details object must be non-null here
        // or the tap throws.
        if ("cart".equals(listener.fragment.gameDetails.getGameDetailsObj().getOrder_src())) {
            LinkRouter.toCartOrderDetail(listener.fragment.activity, listener.orderId).start();
        } else if ("game".equals(listener.orderType)) {
            listener.fragment.activity.startActivity(GameStoreOrderDetailActivity.newIntent(listener.fragment.activity, listener.orderId));
        } else if ("mall".equals(listener.orderType)) {
            // Only orderId reaches the page; orderType is used just to choose the route.
            LinkRouter.toMallOrderDetail(listener.fragment.activity, listener.orderId, true).start();
        }
    }
}
