/*
 * Handles a click on a mall product entry. A product with game info is purchased through the
 * fragment; one without it sends the user to the related goods instead. onClick wraps each click
 * in an AspectJ join point built from the class-load static part. aspectOnClick runs runClickBody
 * only when ClickFilter accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GameInfoClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * Product checked at click time; whether its game info is null decides which branch runs.
     */
    final MallProductObj product;
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        // Runs once at class load, before any onClick needs joinPoint.
        initJoinPoint();
    }

    GameInfoClickListener(GameDetailFragment fragment, MallProductObj product) {
        this.fragment = fragment;
        this.product = product;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", GameInfoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$88", "android.view.View", "view", "", "void"), 4600);
    }
    private static final void runClickBody(GameInfoClickListener listener, View view, JoinPoint point) {
        // For example, a product whose getGame_info returns null never reaches purchaseProduct and
        // goes to openRelatedGoods instead.
        if (listener.product.getGame_info() != null) {
            listener.fragment.purchaseProduct(listener.product);
        } else {
            listener.fragment.openRelatedGoods();
        }

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(GameInfoClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Contains only the clicked view passed to makeJP, so the body runs at most once per
        // click, and not at all for a null view.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
