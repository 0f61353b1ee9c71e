/*
 * Starts the Switch friend screen for the user id given at construction, once ClickFilter accepts
 * the tap. Each click becomes an AspectJ join point built from a static part prepared when the
 * class loads. aroundOnClick filters that join point and only then calls launchActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchFriendActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class SwitchFriendClickListener implements android.view.View.OnClickListener {
    /**
     * Set by the static initializer before any click can occur.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * Passed to the intent exactly as stored.
     */
    final String userId;

    static {
        ajc$preClinit();
    }

    SwitchFriendClickListener(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", SwitchFriendClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$66", "android.view.View", "view", "", "void"), 5234);
    }

    private static final void launchActivity(SwitchFriendClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // SwitchFriendActivity.createIntent builds the intent from the context and userId, and a
        // new one is made on each accepted click.
        context.startActivity(SwitchFriendActivity.createIntent(self.context, self.userId));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(SwitchFriendClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // A single view argument means the loop runs once, so one tap starts at most one activity.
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
        // Creating the join point here is what routes the tap through ClickFilter instead of
        // launching directly.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
