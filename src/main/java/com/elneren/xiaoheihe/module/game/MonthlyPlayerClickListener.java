/*
 * Click listener for the monthly-player footer that starts the monthly player screen for the
 * fragment's game. onClick builds an AspectJ join point from the static part set up at class load
 * and hands it to onClickAdvice. onClickAdvice calls onClickBody only when ClickFilter allows the
 * clicked view. The body uses the fragment's activity both to create and to start the intent, and
 * passes the package-private steamAppId.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MonthlyPlayerClickListener implements View.OnClickListener {

    MonthlyPlayerClickListener(GameDataFragment fragment) {
        this.fragment = fragment;
    }

    final GameDataFragment fragment;

    /**
     * Join point description for onClick, built once in the static initializer and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticPart() {
        Factory factory = new Factory("GameDataFragment.java", MonthlyPlayerClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDataFragment$12", "android.view.View", "v", "", "void"), 470);
    }

    @Override
    public void onClick(View view) {
        // The join point's only argument is the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(MonthlyPlayerClickListener monthlyPlayerClickListener, View v, JoinPoint joinPoint) {
        // The fragment's activity and steamAppId are read at click time, so the values current at
        // that moment are used.
        monthlyPlayerClickListener.fragment.activity.startActivity(GameMonthlyPlayerActivty.createIntent(monthlyPlayerClickListener.fragment.activity, monthlyPlayerClickListener.fragment.steamAppId));
    }

    // Runs the click only for views the click filter lets through
    private static final void onClickAdvice(MonthlyPlayerClickListener monthlyPlayerClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A single View argument means at most one start per allowed click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(monthlyPlayerClickListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof TabItem) && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                onClickBody(monthlyPlayerClickListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initStaticPart();
    }
}
