/*
 * Handles a click on a mall product: when the product carries game info it starts the game
 * purchase, otherwise it opens the related goods. onClick turns the click into an AspectJ join
 * point from a static part built at class load. The advice runs this choice only for a view that
 * ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class GameInfoClickListener implements View.OnClickListener {
    final PostActivity activity;
    final MallProductObj product;
    /**
     * Fallback opened when product has no game info; all three fields are set once in the
     * constructor.
     */
    final RelatedGoodsInfo relatedGoods;

    GameInfoClickListener(PostActivity activity, MallProductObj product, RelatedGoodsInfo relatedGoods) {
        this.activity = activity;
        this.product = product;
        this.relatedGoods = relatedGoods;
    }

    // Static join point describing onClick for the click aspect
    static {
        Factory factory = new Factory("PostActivity.java", GameInfoClickListener.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$5",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                735);
    }

    private static final void openGameOrFallback(GameInfoClickListener guard, View view, JoinPoint joinPoint) {
        // product must be non-null here or getGame_info throws; a product whose game info is null
        // takes the relatedGoods path instead of the purchase.
        if (guard.product.getGame_info() != null) {
            guard.activity.purchaseGame(guard.product);
        } else {
            guard.activity.openRelatedGoods(guard.relatedGoods);
        }
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(GameInfoClickListener guard, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        // The join point's only argument is the clicked view, so at most one purchase or open
        // happens per click, and none for a null view.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg))
                    openGameOrFallback(guard, view, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view))
                    openGameOrFallback(guard, view, proceedingPoint);
            }
        }
    }

    /**
     * Assigned in the static block above; leaving it without an initializer keeps that assignment
     * from being overwritten.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
