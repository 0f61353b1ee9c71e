/*
 * Handles taps on the host's avatar or name. The user id is captured when the listener is built,
 * and after ClickFilter allows the click, LinkRouter builds and starts the profile navigation for
 * that id. One instance serves both views, so the two open the same profile.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UserProfileClickListener implements View.OnClickListener {
    final GameRollRoomDetailActivity activity;
    /**
     * Captured at bind time, so a later refresh that binds a new host replaces the listener rather
     * than changing this value.
     */
    final String userId;
    /**
     * Join point description built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("GameRollRoomDetailActivity.java", UserProfileClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollRoomDetailActivity$4", "android.view.View", "v", "", "void"), 227);
    }

    UserProfileClickListener(GameRollRoomDetailActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the only join point argument the filter checks.
        org.aspectj.lang.JoinPoint linkClickPoint = Factory.makeJP(pointcut, this, this, v);
        aroundOnClick(this, v, linkClickPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) linkClickPoint);
    }

    /**
     * 进入用户个人页
     *
     * @param v 点击的view
     */
    private static final void openUserProfile(UserProfileClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint) {
        // The null third argument is passed to LinkRouter as is, and start() performs the
        // navigation the router built.
        LinkRouter.toUserProfile(viewClickEvent.activity.mContext, viewClickEvent.userId, null).start();
    }

    private static final void aroundOnClick(UserProfileClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        // One argument, so the profile opens at most once per allowed click.
        for (Object object : objects) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openUserProfile(viewClickEvent, v, joinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) object).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openUserProfile(viewClickEvent, v, joinPoint);
                }
            }
        }
    }
}
