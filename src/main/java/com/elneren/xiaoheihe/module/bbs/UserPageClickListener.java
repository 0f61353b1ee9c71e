/*
 * Opens a user's profile page from the post detail screen. Each listener holds one BBSUserInfoObj
 * fixed at construction, so each place that shows a user gets its own instance. Clicks go through
 * an AspectJ join point to onClickAspect, and openUserPage runs only when ClickFilter allows the
 * View or TabItem argument.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户个人页
 */
class UserPageClickListener implements View.OnClickListener {

    final PostDetailFragment fragment;
    /**
     * The user whose profile opens, fixed for the life of this listener.
     */
    final BBSUserInfoObj userInfo;

    UserPageClickListener(PostDetailFragment fragment, BBSUserInfoObj userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The join point wraps the clicked view so the filter can inspect it.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Static description of onClick, built once by the static block.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", UserPageClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$62", "android.view.View", "v", "", "void"), 2630);
    }

    // 点击参数通过过滤后才执行点击逻辑
    private static final void onClickAspect(UserPageClickListener userPageClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // A click rejected by ClickFilter opens nothing.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openUserPage(userPageClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) obj;
                if (ClickFilter.isClickAllowed(item.view)) {
                    openUserPage(userPageClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    /**
     * toUserProfile builds the route from the stored user's id with a null third argument, and
     * start launches it.
     */
    private static final void openUserPage(UserPageClickListener userPageClickListener, View v, JoinPoint joinPoint) {
        // 用户个人页
        LinkRouter.toUserProfile(userPageClickListener.fragment.mContext, userPageClickListener.userInfo.getUserid(), null).start();
    }
}
