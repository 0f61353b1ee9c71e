/*
 * Opens the full match data view when tapped. onClick builds a join point for the click, and
 * checkClick lets it through only if ClickFilter allows the view. openAllData then logs an event
 * and asks the fragment to start the matches page.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AllDataClickListener implements View.OnClickListener {
    final PUBGGameDataFragment fragment;

    AllDataClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openAllData(AllDataClickListener listener, View v, JoinPoint joinPoint) {
        ResourceUtils.trackEvent(listener.fragment.activity, "pubg_alldata_click");
        // nickname, seasonKey and regionKey are read from the fragment at click time, so a season
        // or region picked after this listener was made is what gets passed. The two empty strings
        // fill the arguments that come before them.
        listener.fragment.startMineFragmentWithExtras(MineActivity.FragmentType.matches, "", "", listener.fragment.nickname, listener.fragment.seasonKey, listener.fragment.regionKey);
    }

    // 参数中的 View 通过点击过滤后才执行点击逻辑
    private static final void checkClick(AllDataClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Each argument that is a View is checked, and a TabItem is checked through its view. Here
        // the args hold only the clicked view.
        Object[] args = proceedingJoinPoint.getArgs();

        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openAllData(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openAllData(listener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block sets this before any instance exists. A field initializer here would
     * overwrite that value.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PUBGGameDataFragment.java", AllDataClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$22", "android.view.View", "v", "", "void"), 1058);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        checkClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
