/*
 * Opens the item's URL through LinkRouter.openProtocol when ClickFilter accepts the tap, then
 * forwards the click to an optional extra listener. Its structure matches ProtocolUrlClickListener
 * except that it reads getUrl() instead of getProtocol(). Each click goes from onClick through an
 * AspectJ join point into aroundOnClick, which filters before launching.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class RecommendGameUrlClickListener implements android.view.View.OnClickListener {
    /**
     * Filled by the static initializer when the class loads.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final RecommendGameListItemObj item;
    /**
     * May be null; when present it runs after the URL is opened.
     */
    final android.view.View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    RecommendGameUrlClickListener(Context context, RecommendGameListItemObj item, android.view.View.OnClickListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", RecommendGameUrlClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$21", "android.view.View", "v", "", "void"), 2197);
    }

    private static final void launchActivity(RecommendGameUrlClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // getUrl() is read on each accepted click, not at construction.
        LinkRouter.openProtocol(context, self.item.getUrl());
        // Sits inside launchActivity, so a tap the filter rejects neither opens the URL nor
        // reaches this listener.
        if (self.listener != null) {
            self.listener.onClick(view);
        }
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(RecommendGameUrlClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view is the only argument, so this makes a single filter decision per tap.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    launchActivity(self, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                launchActivity(self, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Wraps the view in a join point so the click is checked by ClickFilter before anything
        // opens.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
