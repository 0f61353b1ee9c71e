package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class TagListRefreshClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final GameParticularTagListFragment fragment;

    TagListRefreshClickListener(GameParticularTagListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GamesLibraryFragment.java", TagListRefreshClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GamesLibraryFragment$9", "android.view.View", "v", "", "void"), 719);
    }

    private static final void onClickBody(TagListRefreshClickListener refreshClickListener, View view, JoinPoint joinPoint) {
        refreshClickListener.fragment.refresh();
    }

    private static final void onClickAround(TagListRefreshClickListener refreshClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        for (int index = 0; index < length; index++) {
            Object obj = args[index];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onClickBody(refreshClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    onClickBody(refreshClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
