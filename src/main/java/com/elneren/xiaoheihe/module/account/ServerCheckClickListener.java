/*
 * Passes a click through the shared click filter and, when the filter allows it, runs the login
 * check for the fragment's context. onClick builds a join point from ajc$tjp_0 and the view, and
 * aroundClick tests that view with ClickFilter. handleClick then makes a single
 * UserUtils.checkLogin call.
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

class ServerCheckClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Supplies the context for the login check.
     */
    final GameBindingFragment fragment;

    static {
        // Fills ajc$tjp_0 at class load so makeJP always receives a prepared static part.
        ajc$preClinit();
    }
    
    ServerCheckClickListener(GameBindingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", ServerCheckClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$54", "android.view.View", "v", "", "void"), 1520);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(ServerCheckClickListener listener, View v, JoinPoint joinPoint) {
        // Only the login check happens here; its boolean result does not steer anything in this
        // method.
        UserUtils.checkLogin(listener.fragment.mContext);
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(ServerCheckClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only one argument, the clicked view, is in the array, so the check runs at most once per
        // click; a rejected view skips it.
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
