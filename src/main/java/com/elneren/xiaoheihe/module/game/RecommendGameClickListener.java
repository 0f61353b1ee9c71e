/*
 * Shows a tip popup for a recommended game item, then forwards the click to an optional extra
 * listener. originOnClick hands the item's qa value to the fragment's showTipPopup. If a wrapped
 * listener was given, it then calls that listener with the same view. onClick wraps the click in a
 * join point built from the static part set when the class loads. aroundOnClick calls
 * originOnClick only after ClickFilter accepts the view, so a rejected click skips both the popup
 * and the wrapped listener.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class RecommendGameClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ GameRecommendFragment fragment;
    final /* synthetic */ RecommendGameListItemObj item;
    /**
     * Optional; when null, the popup is the only effect of a click.
     */
    final /* synthetic */ View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    RecommendGameClickListener(GameRecommendFragment fragment2, RecommendGameListItemObj recommendGameListItemObj, View.OnClickListener onClickListener) {
        this.fragment = fragment2;
        this.item = recommendGameListItemObj;
        this.listener = onClickListener;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", RecommendGameClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$21", "android.view.View", "v", "", "void"), 1279);
    }

    private static final void originOnClick(RecommendGameClickListener clickListener, View view, JoinPoint joinPoint) {
        // The popup is requested first, and the wrapped listener runs after it.
        clickListener.fragment.showTipPopup(clickListener.item.getQa());
        View.OnClickListener onClickListener = clickListener.listener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(RecommendGameClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // One argument per click, the view handed to onClick; a null view reaches neither branch.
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
        // Join point with this listener as this and target and the clicked view as its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
