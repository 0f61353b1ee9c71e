/*
 * Sends a broadcast with the action com.elneren.xiaoheihe.game.gotop when the game tab is clicked
 * and ClickFilter lets the click through. onClick makes an AspectJ join point around the clicked
 * view from a static part prepared as the class loads. onClickAround checks that view and calls
 * sendGameTopBroadcast. The listener keeps only the GameTabRunnable that created it, and it
 * reaches the activity's context through that runnable's mainActivity.
 */
package com.elneren.xiaoheihe;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// onClick 由 AspectJ 织入，经 ClickFilter 过滤后才执行实际逻辑
class GameTopClickListener implements View.OnClickListener {
    /**
     * Set once by the static block. The earlier null initializer runs first and does not overwrite
     * it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameTabRunnable gameTabRunnable;

    static {
        initStaticPart();
    }

    GameTopClickListener(GameTabRunnable gameTabRunnable) {
        this.gameTabRunnable = gameTabRunnable;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MainActivity.java", GameTopClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.MainActivity$10$1", "android.view.View", "v", "", "void"), 1326);
    }

    @Override
    public void onClick(View v) {
        // v is placed in the join point as its single argument, and that argument is the one
        // onClickAround filters.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void sendGameTopBroadcast(GameTopClickListener gameTopClickListener, View v, JoinPoint joinPoint){
        // Only the action is set, with no extras or explicit component, so any receiver registered
        // for that action gets the broadcast.
        Intent intent = new Intent();
        intent.setAction("com.elneren.xiaoheihe.game.gotop");
        gameTopClickListener.gameTabRunnable.mainActivity.context.sendBroadcast(intent);
    }

    private static final void onClickAround(GameTopClickListener gameTopClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v matches neither branch, so nothing is sent. A click that ClickFilter.isClickAllowed
        // rejects is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // v is the sole argument, so at most one broadcast goes out per click.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    sendGameTopBroadcast(gameTopClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                sendGameTopBroadcast(gameTopClickListener, v, proceedingJoinPoint);
            }
        }
    }
}
