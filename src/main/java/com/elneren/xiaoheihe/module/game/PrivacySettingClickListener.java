/*
 * Sends the user to fix Steam access when a tapped hint carries a setting code. A tap first passes
 * the join point and ClickFilter.isClickAllowed gate shared by these listeners. openPrivacySetting
 * then maps "10" to the Steam binding flow through AccountViewUtils.openSteamBind, and "11" to
 * SteamPrivacyActivity. Null and any other code do nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// 隐私设置点击监听器
class PrivacySettingClickListener implements View.OnClickListener {
    /**
     * Assigned once by the static initializer, before any instance is built.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", PrivacySettingClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$25", "android.view.View", "v", "", "void"), 1639);
    }

    final GameDetailFragment fragment;  // GameDetailFragment
    final String settingType;  // 设置类型（"10" 或 "11" = 打开 Steam 隐私设置页）

    // 构造函数
    // fragment — GameDetailFragment
    // settingType — 设置类型（"10" 或 "11" = 打开 Steam 隐私设置页）
    PrivacySettingClickListener(GameDetailFragment fragment, String settingType) {
        this.fragment = fragment;
        this.settingType = settingType;
    }

    // 初始化静态代码块
    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // v is the lone argument, so a tap the filter allows runs openPrivacySetting once.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The action runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(PrivacySettingClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openPrivacySetting(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openPrivacySetting(listener, v, joinPoint0);
                }
            }
        } 
    }

    // 打开隐私设置页面（onClick）
    private static final void openPrivacySetting(PrivacySettingClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Comparing against the literal keeps a null settingType from throwing.
        if ("10".equals(listener.settingType)) {
            // Passes the fragment's iconImage() result and activity; false, true and 0 are fixed
            // values passed through unchanged.
            AccountViewUtils.openSteamBind(listener.fragment.iconImage(), listener.fragment.activity, false, true, 0);
        } else if ("11".equals(listener.settingType)) {
            // Only the activity is passed; the privacy screen gets no extra data from here.
            listener.fragment.activity.startActivity(SteamPrivacyActivity.newIntent(listener.fragment.activity));
        }
    }
}
