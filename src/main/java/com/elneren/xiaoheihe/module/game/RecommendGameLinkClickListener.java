/*
 * Opens a forum link for a recommended list item through BBSLinkHelper when ClickFilter accepts
 * the tap. The link source, id, tag and video flag all come from the stored item and are read at
 * click time. onClick wraps the view in an AspectJ join point built from a static part prepared at
 * class load, and aroundOnClick filters it before launchActivity runs.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class RecommendGameLinkClickListener implements android.view.View.OnClickListener {
    /**
     * Set by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * Must be non-null at click time, since five of its getters are called in launchActivity.
     */
    final RecommendGameListItemObj item;

    static {
        ajc$preClinit();
    }

    RecommendGameLinkClickListener(Context context, RecommendGameListItemObj item) {
        this.context = context;
        this.item = item;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", RecommendGameLinkClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$20", "android.view.View", "v", "", "void"), 2168);
    }

    private static final void launchActivity(RecommendGameLinkClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // Arguments in order: h_src, linkid, link_tag, has_video, and a trailing null. No intent
        // is built here; BBSLinkHelper receives the context and does the opening.
        BBSLinkHelper.openLink(context, self.item.getH_src(), self.item.getLinkid(), self.item.getLink_tag(), self.item.getHas_video(), null);
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(RecommendGameLinkClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // With the clicked view as the only argument, one tap leads to at most one openLink call.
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
        // this is both the join point's this and its target, with view as its sole argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
