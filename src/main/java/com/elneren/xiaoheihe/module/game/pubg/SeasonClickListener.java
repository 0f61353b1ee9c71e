/*
 * Opens the season menu on a filtered tap. onClick builds the join point for the click, and
 * checkClick lets it pass only when ClickFilter accepts the view. switchSeason then logs
 * pubg_sason_click and shows the fragment's seasonMenu.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeasonClickListener implements View.OnClickListener {
    final PUBGGameDataFragment fragment;

    SeasonClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void switchSeason(SeasonClickListener listener, View v, JoinPoint joinPoint) {
        ResourceUtils.trackEvent(listener.fragment.activity, "pubg_sason_click");
        // The fragment must already have built seasonMenu. This call only shows the menu and picks
        // no season itself.
        listener.fragment.seasonMenu.show();

    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(SeasonClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // For an ordinary click the args contain only the tapped view. A TabItem would be checked
        // through its view instead.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    switchSeason(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    switchSeason(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block assigns this before any instance exists. A field initializer here would
     * reset it to that initializer's value.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", SeasonClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$4", "android.view.View", "v", "", "void"), 377);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
