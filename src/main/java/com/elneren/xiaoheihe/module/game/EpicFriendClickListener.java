/*
 * Starts the Epic friend screen for the user id given at construction, once ClickFilter accepts
 * the tap. Each click is wrapped in an AspectJ join point whose static part is prepared when the
 * class loads. aroundOnClick unpacks the arguments and filters them, and only then calls
 * launchActivity, which builds the intent.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.epic.EpicFriendActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class EpicFriendClickListener implements android.view.View.OnClickListener {
    /**
     * Assigned in the static initializer before any listener exists; onClick relies on it being
     * set.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    final String userId;

    static {
        ajc$preClinit();
    }

    EpicFriendClickListener(Context context, String userid) {
        this.context = context;
        this.userId = userid;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", EpicFriendClickListener.class);
        // One static part for the class, shared by all instances and clicks.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$68", "android.view.View", "v", "", "void"), 5284);
    }

    private static final void launchActivity(EpicFriendClickListener self, View view,
                                             JoinPoint joinPoint) {
        Context context = self.context;
        // userId is handed over as stored, and a fresh intent is built on each accepted click.
        context.startActivity(EpicFriendActivity.getIntent(context, self.userId));
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(EpicFriendClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // With a single argument, the View branch fires at most once, so one tap starts at most
        // one activity.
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
        // Going through the join point rather than calling launchActivity directly is what routes
        // the click through the filter.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
