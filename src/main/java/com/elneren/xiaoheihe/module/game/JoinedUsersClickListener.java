/*
 * Handles taps on the joined members row. The click is wrapped in an AspectJ join point and
 * checked with ClickFilter, and only an allowed click opens the member list screen for the
 * activity's roomId. The activity is read at click time for its context and room id.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class JoinedUsersClickListener implements View.OnClickListener {
    final GameRollRoomDetailActivity activity;
    /**
     * Join point description built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("GameRollRoomDetailActivity.java", JoinedUsersClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollRoomDetailActivity$6", "android.view.View", "v", "", "void"), 313);
    }

    JoinedUsersClickListener(GameRollRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the only argument the filter checks.
        org.aspectj.lang.JoinPoint linkClickPoint = Factory.makeJP(pointcut, this, this, v);
        aroundOnClick(this, v, linkClickPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) linkClickPoint);
    }

    /**
     * 进入参与成员列表
     *
     * @param v 点击的view
     */
    private static final void openJoinedUsers(JoinedUsersClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint) {
        // Uses the intent's roomId, which the activity holds even before the room detail loads.
        viewClickEvent.activity.mContext.startActivity(GameRollJoinedUsersActivity.createIntent(viewClickEvent.activity.mContext, viewClickEvent.activity.roomId));
    }

    private static final void aroundOnClick(JoinedUsersClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        // One argument, so the list opens at most once per allowed click.
        for (Object object : objects) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openJoinedUsers(viewClickEvent, v, joinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) object).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openJoinedUsers(viewClickEvent, v, joinPoint);
                }
            }
        }
    }
}
