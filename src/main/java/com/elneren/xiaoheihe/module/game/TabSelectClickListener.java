/*
 * Moves a two-tab toggle to this listener's tab when tapped, driven by the fragment's followState.
 * The tap passes the join point and ClickFilter.isClickAllowed gate. Then selectTab, unless the
 * state is already "0", gives tabView a white background and primary text and gives otherTabView a
 * transparent background and secondary text. It then sets the fragment state to "0". Because of
 * the state check, a repeated tap on the selected tab does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// 选项卡切换点击监听器
class TabSelectClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameDetailFragment fragment;  // 父 Fragment
    final TextView tabView;  // 选项卡引用
    final TextView otherTabView;  // 另一个选项卡引用

    // 构造函数
    // fragment — 父 Fragment
    // tabView — 选项卡引用
    // otherTabView — 另一个选项卡引用
    TabSelectClickListener(GameDetailFragment fragment, TextView tabView, TextView otherTabView) {
        this.fragment = fragment;
        this.tabView = tabView;
        this.otherTabView = otherTabView;
    }

    static {
        initJoinPoint();
    }

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", TabSelectClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$49", "android.view.View", "v", "", "void"), 2546);
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument, so an allowed tap runs selectTab once.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The action runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(TabSelectClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    selectTab(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    selectTab(listener, v, joinPoint0);
                }
            }
        } 
    }

    // 选项卡切换（onClick）
    private static final void selectTab(TabSelectClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // If followState is already "0", the views are left as they are; a null state is not "0"
        // and triggers the switch.
        if (!"0".equals(listener.fragment.followState)) {
            listener.tabView.setBackgroundResource(R.color.white);
            listener.otherTabView.setBackgroundResource(R.color.transparent);
            // A null theme is passed, so each color is looked up from the activity's resources
            // without a theme.
            listener.tabView.setTextColor(ResourcesCompat.getColor(listener.fragment.activity.getResources(), R.color.text_primary_color, null));
            listener.otherTabView.setTextColor(ResourcesCompat.getColor(listener.fragment.activity.getResources(), R.color.text_secondary_color, null));
            // The state is set last through setFollowState, so the next tap sees "0" and is
            // ignored.
            listener.fragment.setFollowState("0");
        }
    }
}
