/*
 * Opens the item's protocol link through LinkRouter when ClickFilter accepts the tap, then
 * forwards the click to an optional extra listener. onClick wraps the view in an AspectJ join
 * point from a static part built at class load. aroundOnClick filters that join point and then
 * calls launchActivity, which does the routing and the forwarding in that order.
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

final class ProtocolUrlClickListener implements android.view.View.OnClickListener {
    /**
     * Set in the static initializer before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final RecommendGameListItemObj item;
    /**
     * Optional follow-up; null means nothing is forwarded.
     */
    final android.view.View.OnClickListener listener;

    static {
        ajc$preClinit();
    }

    ProtocolUrlClickListener(Context context, RecommendGameListItemObj item, android.view.View.OnClickListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", ProtocolUrlClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$23", "android.view.View", "v", "", "void"), 2230);
    }

    private static final void launchActivity(ProtocolUrlClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // getProtocol() is read at click time, so the item's value when tapped is what gets
        // opened.
        LinkRouter.openProtocol(context, self.item.getProtocol());
        // The forward happens after the link is opened and only on accepted clicks, so a rejected
        // tap reaches neither.
        if (self.listener != null) {
            self.listener.onClick(view);
        }
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(ProtocolUrlClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // One view argument gives a single filter decision per tap.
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
        // The view becomes the join point's only argument for the filter to inspect.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
