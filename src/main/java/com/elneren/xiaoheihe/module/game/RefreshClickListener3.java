/*
 * Calls the fragment's checkCertAndPurchase when tapped, after the click passes
 * ClickFilter.isClickAllowed. onClick wraps the view in a join point built from a static
 * descriptor, and checkClick tests its only argument. handleClick then hands everything to the
 * fragment, so all logic and state for the flow live there.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

// 点击后触发认证检查与购买流程
class RefreshClickListener3 implements View.OnClickListener {
    /**
     * Assigned by the static initializer, which runs before the constructor can be used, so
     * onClick never sees it null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The only state an instance holds; the click handler needs nothing else.
     */
    final GameDetailFragment fragment;

    RefreshClickListener3(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    // 初始化方法
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", RefreshClickListener3.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$73", "android.view.View", "v", "", "void"), 3673);
    }

    // 初始化静态代码块
    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // A null v matches neither branch, and handleClick is skipped.
        checkClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * handleClick runs once for each argument that is a View, or a TabItem's view, that
     * ClickFilter.isClickAllowed accepts. A rejected click does nothing.
     */
    private static final void checkClick(RefreshClickListener3 listener, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(listener, v, joinPoint0);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                    handleClick(listener, v, joinPoint0);
                }
            }
        }
    }

    private static final void handleClick(RefreshClickListener3 listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Runs once for each tap ClickFilter lets through; nothing here stops a call on the next
        // tap.
        listener.fragment.checkCertAndPurchase();
    }
}
