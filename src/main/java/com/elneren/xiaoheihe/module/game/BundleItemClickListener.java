/*
 * Opens the target of a tapped bundle card once a click filter allows it. onClick wraps the view
 * in an AspectJ join point built from a static descriptor that the static initializer creates
 * once. checkClick passes each argument of that join point to ClickFilter.isClickAllowed. For an
 * allowed tap, openBundleTarget starts either the game details screen for a "dlc" type or a game
 * list screen for any other type, using the fragment's activity reached through the adapter.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// bundle 卡片点击监听器
class BundleItemClickListener implements View.OnClickListener {
    /**
     * Assigned by the static initializer, which runs before any instance can be built, so onClick
     * never sees it null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", BundleItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$27$1", "android.view.View", "v", "", "void"), 1730);
    }

    final BundleAdapter adapter;  // BundleAdapter 适配器
    final String type;  // 类型（dlc = 打开游戏详情页，其他 = 打开游戏列表页）
    /**
     * Used only on the dlc path, where it is passed unchanged to
     * GameDetailsActivity.buildChannelIntent.
     */
    final String hSrc;
    final String bundleId;  // id

    // 构造函数
    // adapter — BundleAdapter 适配器
    // type — 类型（dlc = 打开游戏详情页，其他 = 打开游戏列表页）
    // bundleId — id
    BundleItemClickListener(BundleAdapter adapter, String type, String hSrc, String bundleId) {
        this.adapter = adapter;
        this.type = type;
        this.hSrc = hSrc;
        this.bundleId = bundleId;
    }

    // 初始化静态代码块
    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        // The join point holds this listener as both this and target, and v as its only argument,
        // so checkClick's loop sees one element: a non-null v is checked once, and a null v
        // matches neither branch and does nothing.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * The action runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(BundleItemClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openBundleTarget(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    openBundleTarget(listener, v, joinPoint0);
                }
            }
        } 
    }

    private static final void openBundleTarget(BundleItemClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Comparing against the literal keeps a null type from throwing; null or any value other
        // than "dlc" goes to the game list, which is keyed only by bundleId.
        if ("dlc".equals(listener.type)) {
            // The dlc path passes "pc" and the current Steam and user ids from UserUtils, with
            // null in the remaining slots.
            listener.adapter.fragment.activity.startActivity(GameDetailsActivity.buildChannelIntent(listener.adapter.fragment.activity, listener.hSrc, listener.bundleId, "pc", null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
        } else {
            listener.adapter.fragment.activity.startActivity(GameListActivity.newIntent(listener.adapter.fragment.activity, listener.bundleId));
        }
    }
}
