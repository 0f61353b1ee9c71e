/*
 * Follows the user shown by a MeHomeFragment when its view is clicked. onClick wraps the click in
 * an AspectJ join point, and aspectOnClick checks the clicked view with ClickFilter. runAction
 * then calls followUser on the fragment, which does the actual work.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class MehomeFollowClickListener implements View.OnClickListener {
    /**
     * Null until initJoinPoint runs from the static block; read by every onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    MehomeFollowClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", MehomeFollowClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$19", "android.view.View", "v", "", "void"), 899);
    }

    /**
     * No state is kept here, and everything about the follow request is left to the fragment's
     * followUser.
     */
    private static final void runAction(MehomeFollowClickListener actionClickListener2, View view, org.aspectj.lang.JoinPoint joinPoint) {
        actionClickListener2.fragment.followUser();
    }

    private static final void aspectOnClick(MehomeFollowClickListener actionClickListener2, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // A View is checked directly and a TabItem through its view field. Anything else is
            // ignored without running followUser.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runAction(actionClickListener2, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    runAction(actionClickListener2, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point lists the view as its only argument, which is what aspectOnClick iterates
        // over.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
