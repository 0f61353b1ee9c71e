/*
 * Opens a follow list for the fragment's current user on click. onClick creates an AspectJ join
 * point around the clicked view, and aspectOnClick asks ClickFilter whether that view may act.
 * Only then does showFollowingList build and start a LinkRouter follow-list request.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class FollowingListClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and filled in by initJoinPoint from the static block below.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    FollowingListClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", FollowingListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$23", "android.view.View", "v", "", "void"), 957);
    }

    private static final void showFollowingList(FollowingListClickListener followingListClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // This is the same call as in FollowersListClickListener except for the list type, which
        // is 2 here instead of 1. mUserId is read at click time, so a later change on the fragment
        // is picked up.
        LinkRouter.toFollowList(followingListClickListener.fragment.mContext, followingListClickListener.fragment.mUserId, 2).start();
    }

    private static final void aspectOnClick(FollowingListClickListener followingListClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // A TabItem argument would be judged by its view field, but onClick only ever passes a
            // View.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showFollowingList(followingListClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    showFollowingList(followingListClickListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener serves as both this and target, and the view is the sole argument.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
