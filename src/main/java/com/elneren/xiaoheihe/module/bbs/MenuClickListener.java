/*
 * Click listener for one entry in the header menu of the message list. onClick builds the AspectJ
 * join point, and once the ClickFilter check passes, handleMenuClick hides the entry's unread
 * badge and opens the screen that matches the entry string. The fragment, badge and entry are
 * captured for each menu item when bindHeader builds the header.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MenuClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final UserMessageFragment fragment;
    final MsgView badgeView;
    final String entry;

    static {
        initJoinPoints();
    }

    MenuClickListener(UserMessageFragment fragment, MsgView badgeView, String entry) {
        this.fragment = fragment;
        this.badgeView = badgeView;
        this.entry = entry;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserMessageFragment.java", MenuClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserMessageFragment$7", "android.view.View", "v", "",
                        "void"), 373);
    }

    private static final void handleMenuClick(MenuClickListener listener, View view, JoinPoint joinPoint) {
        // The badge is hidden before navigating, whether or not the entry matches a branch; it
        // only returns when bindHeader rebuilds the header.
        listener.badgeView.setVisibility(View.GONE);
        // comment, award and notify match regardless of case, but follow and at must match
        // exactly; an entry that matches none of them only hides the badge.
        if ("comment".equalsIgnoreCase(listener.entry)) {
            LinkRouter.userMessageList(listener.fragment.activity, "0", null).start();
        } else if ("award".equalsIgnoreCase(listener.entry)) {
            LinkRouter.userMessageList(listener.fragment.activity, "1", null).start();
        } else if ("follow".equals(listener.entry)) {
            // follow and at both open the list type "2" screen, told apart by the second argument,
            // "4" or "16".
            LinkRouter.userMessageList(listener.fragment.activity, "2", "4").start();
        } else if ("at".equals(listener.entry)) {
            LinkRouter.userMessageList(listener.fragment.activity, "2", "16").start();
        } else if ("notify".equalsIgnoreCase(listener.entry)) {
            // notify starts a separate activity through an intent instead of going through
            // LinkRouter.
            listener.fragment.activity.startActivity(UserNotifyListActivity.newIntentWithType(listener.fragment.activity, "0"));
        }
    }

    private static final void onAspectClick(MenuClickListener listener, View view, JoinPoint joinPoint,
            ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // 参数中的视图通过点击过滤后才执行
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleMenuClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem
                    && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleMenuClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onAspectClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
