/*
 * Opens the profile of a recommended user when its row view is clicked. onClick builds an AspectJ
 * join point for the click, and aspectOnClick lets it through only when ClickFilter allows the
 * view. openUserProfile reaches the fragment's context through the adapter and starts a LinkRouter
 * profile request for the stored user's id.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class UserProfileClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and assigned once in the static block.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MehomefragmentV2.RecommendFollowingAdapter outer;

    /**
     * The user the row was bound with; its id is read at click time, not when the listener is
     * built.
     */
    final BBSUserInfoObj user;

    UserProfileClickListener(MehomefragmentV2.RecommendFollowingAdapter outer, BBSUserInfoObj user) {
        this.outer = outer;
        this.user = user;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", UserProfileClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$RecommendFollowingAdapter$2", "android.view.View", "v", "", "void"), 1455);
    }

    private static final void openUserProfile(UserProfileClickListener userProfileClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Only the user's id is passed, with null as the third argument, and the request is
        // started at once.
        LinkRouter.toUserProfile(userProfileClickListener.outer.fragment.mContext, userProfileClickListener.user.getUserid(), null).start();
    }

    private static final void aspectOnClick(UserProfileClickListener userProfileClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // A click that ClickFilter rejects does nothing. An allowed one opens the profile
            // once, since the view is the only argument.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openUserProfile(userProfileClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    openUserProfile(userProfileClickListener, view, pjp);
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
        // Runs on class initialisation, before any instance can be clicked.
        initJoinPoint();
    }
}
