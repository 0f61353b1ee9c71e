/*
 * Handles taps on the "view all" footer under the prize pool. After ClickFilter allows the click,
 * it opens the jackpot screen for the room. The room id comes from the bound room object, not from
 * the activity's roomId field, so the room must already be loaded.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RollJackpotClickListener implements View.OnClickListener {
    final GameRollRoomDetailActivity activity;
    /**
     * Join point description built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("GameRollRoomDetailActivity.java", RollJackpotClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollRoomDetailActivity$5", "android.view.View", "v", "", "void"), 272);
    }

    RollJackpotClickListener(GameRollRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is carried as the single join point argument that aroundOnClick checks.
        org.aspectj.lang.JoinPoint linkClickPoint = Factory.makeJP(pointcut, this, this, v);
        aroundOnClick(this, v, linkClickPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) linkClickPoint);
    }

    /**
     * 进入roll房奖池页面
     *
     * @param v 点击的view
     */
    private static final void openRollJackpot(RollJackpotClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint) {
        // Started through the activity itself, with its context passed to build the intent.
        viewClickEvent.activity.startActivity(GameRollJackpotActivity.createIntent(viewClickEvent.activity.mContext, viewClickEvent.activity.room.getRoom_id()));
    }

    private static final void aroundOnClick(RollJackpotClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        // One argument, so the jackpot screen opens at most once per allowed click.
        for (Object object : objects) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    openRollJackpot(viewClickEvent, v, joinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) object).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openRollJackpot(viewClickEvent, v, joinPoint);
                }
            }
        }
    }
}
