/*
 * Toggles the follow state of one recommended user in a list row and tells the server. onClick
 * wraps the click in an AspectJ join point, and aspectOnClick runs toggleFollow only when
 * ClickFilter allows it. toggleFollow flips is_follow on the user object, redraws the row through
 * the adapter, and then sends a follow or unfollow request on the IO scheduler. The user object
 * and view holder are the references the adapter passed in.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.ViewHolder;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.EZTabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;

class ToggleFollowClickListener implements View.OnClickListener {
    /**
     * Set by the static block; every instance uses the same value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final MehomefragmentV2.RecommendFollowingAdapter outer;

    final BBSUserInfoObj user;

    final ViewHolder holder;

    ToggleFollowClickListener(MehomefragmentV2.RecommendFollowingAdapter outer, BBSUserInfoObj user, ViewHolder holder) {
        this.outer = outer;
        this.user = user;
        this.holder = holder;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MehomefragmentV2.java", ToggleFollowClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$RecommendFollowingAdapter$1", "android.view.View", "v", "", "void"), 1427);
    }

    private static final void toggleFollow(ToggleFollowClickListener toggleFollowClickListener, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Values pair up as 0 and 1, and 2 and 3: for example, 3 becomes 2 and 0 becomes 1. Null
        // or any other value is left as it is.
        if ("1".equals(toggleFollowClickListener.user.getIs_follow())) {
            toggleFollowClickListener.user.setIs_follow("0");
        } else if ("3".equals(toggleFollowClickListener.user.getIs_follow())) {
            toggleFollowClickListener.user.setIs_follow("2");
        } else if ("0".equals(toggleFollowClickListener.user.getIs_follow())) {
            toggleFollowClickListener.user.setIs_follow("1");
        } else if ("2".equals(toggleFollowClickListener.user.getIs_follow())) {
            toggleFollowClickListener.user.setIs_follow("3");
        }

        // The row is redrawn from the new value before the request is sent, and the response does
        // not change is_follow here.
        toggleFollowClickListener.outer.updateFollowState(toggleFollowClickListener.holder, toggleFollowClickListener.user.getIs_follow());

        // After the flip, 1 or 3 means a follow request, and anything else, including an unknown
        // value left unchanged, sends unfollow. For example, starting from 2 the user becomes 3
        // and followUser is called.
        if ("1".equals(toggleFollowClickListener.user.getIs_follow())
                || "3".equals(toggleFollowClickListener.user.getIs_follow())) {
            // The request runs on the IO scheduler and its result is observed on the main thread
            // through a ResultObserver.
            ApiClient.getApi().followUser(toggleFollowClickListener.user.getUserid(), toggleFollowClickListener.user.getH_src())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<>());
        } else {
            ApiClient.getApi().unfollowUser(toggleFollowClickListener.user.getUserid(), null, toggleFollowClickListener.user.getH_src())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<>());
        }
    }

    private static final void aspectOnClick(ToggleFollowClickListener toggleFollowClickListener, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.getArgs()) {
            // Since the only argument is the clicked view, toggleFollow runs at most once per
            // click, so one tap flips the state once.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    toggleFollow(toggleFollowClickListener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tab.view)) {
                    toggleFollow(toggleFollowClickListener, view, pjp);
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
        initJoinPoint();
    }
}
