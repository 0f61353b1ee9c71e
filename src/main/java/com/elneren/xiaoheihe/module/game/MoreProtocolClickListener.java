/*
 * Opens a category's more link through LinkRouter when the bound view is clicked. The category
 * object is kept by reference, and getMore_protocol is read at click time. That value is passed,
 * with the fragment's activity, to LinkRouter.openProtocol. onClick wraps the click in a join
 * point built from the static part set in the class initializer. aroundOnClick runs originOnClick
 * only once ClickFilter accepts the clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class MoreProtocolClickListener implements View.OnClickListener {
    /**
     * Set by ajc$preClinit during class initialization and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ AllRecommendGameCategoryObj category;
    final /* synthetic */ GameRecommendFragment fragment;

    static {
        ajc$preClinit();
    }

    MoreProtocolClickListener(GameRecommendFragment fragment2, AllRecommendGameCategoryObj allRecommendGameCategoryObj) {
        this.fragment = fragment2;
        this.category = allRecommendGameCategoryObj;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", MoreProtocolClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$8", "android.view.View", "v", "", "void"), 401);
    }

    private static final void originOnClick(MoreProtocolClickListener listener, View view, JoinPoint joinPoint) {
        // Handing over the protocol value is the only work done here; what it opens is decided
        // inside LinkRouter.
        LinkRouter.openProtocol(listener.fragment.activity, listener.category.getMore_protocol());
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(MoreProtocolClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the join point's only argument, so the loop runs once and a null
        // view opens nothing.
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
        // This listener serves as both this and target, and the clicked view as the argument
        // checked by aroundOnClick.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
