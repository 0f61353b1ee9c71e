/*
 * Opens a follow list for the user whose page the fragment shows. onClick wraps the click in an
 * AspectJ join point, and aspectOnClick lets it through only if ClickFilter allows the view.
 * showFollowersList then builds the LinkRouter request from the fragment's context and mUserId and
 * starts it.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class FollowersListClickListener implements View.OnClickListener {
    /**
     * Static, so the join point description is built once per class rather than once per listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MeHomeFragment fragment;

    FollowersListClickListener(MeHomeFragment fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", FollowersListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$22", "android.view.View", "v", "", "void"), 951);
    }

    /**
     * The list type argument is 1 here, while FollowingListClickListener passes 2 for the same
     * user id. mUserId is read at click time, and the request is started immediately.
     */
    private static final void showFollowersList(FollowersListClickListener followersListClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        LinkRouter.toFollowList(followersListClickListener.fragment.mContext, followersListClickListener.fragment.mUserId, 1).start();
    }

    private static final void aspectOnClick(FollowersListClickListener followersListClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // The view given to makeJP is the only argument, so at most one list is opened per
            // click.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    showFollowersList(followersListClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    showFollowersList(followersListClickListener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory
                .makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once when the class is initialised, so clickJoinPoint is never null by the time
        // onClick runs.
        initJoinPoint();
    }
}
