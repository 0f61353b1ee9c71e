/*
 * Handles taps on the join button once ClickFilter allows the click, choosing one of three join
 * paths from the room the activity holds. A room with a password opens the password dialog, a room
 * that costs coins opens a confirmation dialog, and any other room joins at once with no password.
 * The password check comes first, so a room that has both a password and a coin cost shows only
 * the password dialog. The activity's room field must be bound before any click.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class JoinButtonClickListener implements View.OnClickListener {

    final GameRollRoomDetailActivity activity;
    /**
     * Join point description built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("GameRollRoomDetailActivity.java", JoinButtonClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRollRoomDetailActivity$9", "android.view.View", "v", "", "void"), 424);
    }

    JoinButtonClickListener(GameRollRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument and is read back by aroundOnClick.
        org.aspectj.lang.JoinPoint linkClickPoint = Factory.makeJP(pointcut, this, this, v);
        aroundOnClick(this, v, linkClickPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) linkClickPoint);
    }

    private static final void handleJoinClick(JoinButtonClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint) {
        // The room is read at click time, so the path chosen follows the room state bound most
        // recently.
        if (viewClickEvent.activity.room.isHas_pwd()) {
            //进入房间需要先输入密码
            viewClickEvent.activity.showPasswordDialog();
        } else {
            // For example, need_coin "20" opens the confirm dialog, while "0" joins at once with a
            // null password.
            if (NumberUtils.parseInt(viewClickEvent.activity.room.getNeed_coin()) > 0) {
                //尝试加入房间需要H币，显示确认弹窗
                viewClickEvent.activity.showJoinConfirmDialog();
            } else {
                viewClickEvent.activity.joinRoom(null);
            }
        }
    }

    private static final void aroundOnClick(JoinButtonClickListener viewClickEvent, View v, org.aspectj.lang.JoinPoint linkClickPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        // With the single view argument the loop calls handleJoinClick at most once per allowed
        // click.
        for (Object object : objects) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    handleJoinClick(viewClickEvent, v, joinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) object).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    handleJoinClick(viewClickEvent, v, joinPoint);
                }
            }
        }
    }
}
