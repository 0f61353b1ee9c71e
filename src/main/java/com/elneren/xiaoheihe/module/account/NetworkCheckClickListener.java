/*
 * Routes a click through the shared click filter and then runs the login check against the
 * fragment's context. onClick builds a join point from ajc$tjp_0 and the clicked view. aroundClick
 * lets the click through only when ClickFilter allows that view, and handleClick then calls
 * UserUtils.checkLogin.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NetworkCheckClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Source of the context handed to the login check.
     */
    final GameBindingFragment fragment;

    static {
        // Sets ajc$tjp_0 on class load, before any onClick needs it.
        ajc$preClinit();
    }
    
    NetworkCheckClickListener(GameBindingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", NetworkCheckClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$33", "android.view.View", "v", "", "void"), 1025);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(NetworkCheckClickListener listener, View v, JoinPoint joinPoint) {
        // The whole effect of the click is this call; nothing in this method depends on its
        // boolean result.
        UserUtils.checkLogin(listener.fragment.mContext);
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(NetworkCheckClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only the clicked view, so the login check runs at most once per
        // click; a null view skips it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }
}
