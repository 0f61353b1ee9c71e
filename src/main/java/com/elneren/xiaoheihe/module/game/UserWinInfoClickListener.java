/*
 * Handles taps on the user's prize card. After ClickFilter allows the click, it opens the prize
 * detail screen and hands it the bound room's my_prize object together with the activity's roomId.
 * The room is read at click time, so the prize passed is the one bound most recently.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UserWinInfoClickListener implements View.OnClickListener {

    final GameRollRoomDetailActivity activity;
    /**
     * Join point description built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("GameRollRoomDetailActivity.java", UserWinInfoClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollRoomDetailActivity$7", "android.view.View", "v", "", "void"), 343);
    }

    UserWinInfoClickListener(GameRollRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the single join point argument checked in aroundOnClick.
        org.aspectj.lang.JoinPoint linkClickPoint = Factory.makeJP(pointcut, this, this, v);
        aroundOnClick(this, v, linkClickPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) linkClickPoint);
    }

    /**
     * 进入我的获奖详情
     *
     * @param v 点击的view
     */
    private static final void openUserWinInfo(UserWinInfoClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint) {
        // The prize object itself goes into the intent, so the detail screen starts with the data
        // already bound here.
        viewClickEvent.activity.mContext.startActivity(GameRollUserWinInfoActivity.newIntent(viewClickEvent.activity.mContext, viewClickEvent.activity.room.getMy_prize(), viewClickEvent.activity.roomId));
    }

    private static final void aroundOnClick(UserWinInfoClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        // One argument, so the detail screen opens at most once per allowed click.
        for (Object object : objects) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openUserWinInfo(viewClickEvent, v, joinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) object).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openUserWinInfo(viewClickEvent, v, joinPoint);
                }
            }
        }
    }
}
