/*
 * Opens the mall product detail screen for a bundle, then forwards the same click to an optional
 * extra listener. originOnClick passes the bundle's sku_id and h_src to
 * MallProductDetailActivity.createIntent and starts it from the fragment. Only after that does it
 * call the wrapped listener with the clicked view. onClick builds a join point from the static
 * part set when the class loads. aroundOnClick runs originOnClick only when ClickFilter accepts
 * that view, so a rejected click also skips the extra listener.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallBundleObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class MallBundleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MallBundleObj bundle;
    final /* synthetic */ GameRecommendFragment fragment;
    /**
     * May be null; when set, it is called after the product screen has been started, with the same
     * view.
     */
    final /* synthetic */ View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    MallBundleClickListener(GameRecommendFragment fragment2, MallBundleObj mallBundleObj, View.OnClickListener onClickListener) {
        this.fragment = fragment2;
        this.bundle = mallBundleObj;
        this.listener = onClickListener;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", MallBundleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$20", "android.view.View", "v", "", "void"), 1249);
    }

    private static final void originOnClick(MallBundleClickListener clickListener, View view, JoinPoint joinPoint) {
        GameRecommendFragment gameRecommendFragment = clickListener.fragment;
        // The product screen is requested before the wrapped listener runs, so that listener
        // cannot stop the launch.
        gameRecommendFragment.startActivity(MallProductDetailActivity.createIntent(gameRecommendFragment.activity, clickListener.bundle.getSku_id(), clickListener.bundle.getH_src()));
        View.OnClickListener onClickListener = clickListener.listener;
        // The null check lets callers build this listener without a follow-up action.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(MallBundleClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // One argument per click, the view passed to onClick; a null view matches neither branch.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    originOnClick(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                originOnClick(clickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Join point recording this listener as this and target, with the clicked view as its
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
