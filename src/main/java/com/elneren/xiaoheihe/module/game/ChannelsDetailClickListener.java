/*
 * Opens the channel detail screen when a click passes ClickFilter, passing three strings captured
 * at construction. onClick wraps the clicked view in an AspectJ join point, using a static part
 * prepared once when the class loads. It then hands that join point to aroundOnClick, which checks
 * the join point's arguments before calling launchActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class ChannelsDetailClickListener implements android.view.View.OnClickListener {
    /**
     * Set by ajc$preClinit from the static initializer, so it is in place before any instance's
     * onClick can run.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final String first;
    final String second;
    final String third;

    static {
        ajc$preClinit();
    }

    ChannelsDetailClickListener(Context context, String first, String second, String third) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static void ajc$preClinit() {
        // Describes this listener's onClick as a method-execution join point; every instance and
        // click reuses the one static part.
        Factory factory = new Factory("GameUtils.java", ChannelsDetailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$42", "android.view.View", "v", "", "void"), 3889);
    }

    private static final void launchActivity(ChannelsDetailClickListener self, View view,
                                             JoinPoint joinPoint) {
        // The literal id, the "pc" and "game_data" tags and the null slots are the same on every
        // click; only first, second and third vary, in that order.
        self.context.startActivity(ChannelsDetailActivity.newIntent(self.context, null, null, "900000012", "pc", self.first, self.second, self.third, null, "game_data"));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(ChannelsDetailClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The join point carries just the clicked view, so this loop runs once per click; a null
        // view matches neither branch and nothing launches.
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
        // this is both the join point's this and its target, and view becomes its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
