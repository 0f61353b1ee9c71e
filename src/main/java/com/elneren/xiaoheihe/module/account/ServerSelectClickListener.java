/*
 * Opens the fragment's server picker for one bind entry when its server field is clicked, once the
 * shared click filter allows the click. onClick wraps the view in a join point described by
 * ajc$tjp_0, and aroundClick checks that view with ClickFilter. handleClick then hands the entry's
 * server data and the target text view to showServerPicker. No login check is made.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 服务器选择
 */
class ServerSelectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;
    /**
     * Entry whose getServer() value is read at click time and given to the picker.
     */
    final BindInfoObj bindInfo;
    /**
     * Text view passed to the picker along with the server data.
     */
    final TextView textView;

    static {
        // Sets ajc$tjp_0 on class load, before onClick passes it to makeJP.
        ajc$preClinit();
    }
    
    ServerSelectClickListener(GameBindingFragment fragment, BindInfoObj bindInfo, TextView textView) {
        this.fragment = fragment;
        this.bindInfo = bindInfo;
        this.textView = textView;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", ServerSelectClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$56", "android.view.View", "view", "", "void"), 1558);
    }
    
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(ServerSelectClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.showServerPicker(listener.bindInfo.getServer(), listener.textView);
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(ServerSelectClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the argument array, so the picker opens at most once per
        // click, and a rejected view leaves it closed.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }
}
