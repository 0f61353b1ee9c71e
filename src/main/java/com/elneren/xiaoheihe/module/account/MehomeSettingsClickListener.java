/*
 * Opens the /setting route when its view is clicked. onClick turns the click into an AspectJ join
 * point, and aspectOnClick passes it on only when ClickFilter allows the view or tab view.
 * openSettings then routes with the fragment's context. The static join point part is built once
 * by the static block.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class MehomeSettingsClickListener implements View.OnClickListener {
    /**
     * One value serves all instances. The static block must follow this line so that the null here
     * does not overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    MehomeSettingsClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", com.elneren.xiaoheihe.module.account.MehomeSettingsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$2", "android.view.View", "v", "", "void"), 271);
    }

    private static final void openSettings(MehomeSettingsClickListener settingsClickListener2, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // The route is fixed, and mContext is read from the fragment at click time, not when the
        // listener is built.
        LinkRouter.route(settingsClickListener2.fragment.mContext, "/setting");
    }

    private static final void aspectOnClick(MehomeSettingsClickListener settingsClickListener2, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // A click that ClickFilter rejects never reaches the router.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openSettings(settingsClickListener2, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    openSettings(settingsClickListener2, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new join point is made per click from the shared static part, with this listener as
        // both this and target.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
