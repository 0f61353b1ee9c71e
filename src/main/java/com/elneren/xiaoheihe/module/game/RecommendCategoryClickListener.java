package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class RecommendCategoryClickListener implements View.OnClickListener {
    /**
     * Must stay above the static block, or its null initializer would run after ajc$preClinit and
     * replace the assigned value.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;
    final /* synthetic */ KeyDescObj item;

    static {
        ajc$preClinit();
    }

    RecommendCategoryClickListener(GameRecommendFragment fragment2, KeyDescObj keyDescObj) {
        this.fragment = fragment2;
        this.item = keyDescObj;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", RecommendCategoryClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$19", "android.view.View", "v", "", "void"), 1205);
    }

    private static final void originOnClick(RecommendCategoryClickListener listener, View view, JoinPoint joinPoint) {
        // Where the click leads depends entirely on the item's protocol value. This listener
        // passes it to LinkRouter without checking it.
        LinkRouter.openProtocol(listener.fragment.activity, listener.item.getProtocol());
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(RecommendCategoryClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Every passing element causes a separate originOnClick call, so the link may open more
        // than once or not at all for one click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    originOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                originOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
