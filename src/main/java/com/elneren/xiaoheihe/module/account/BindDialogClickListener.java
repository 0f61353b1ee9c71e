/*
 * Handles a click on a binding entry of GameBindingFragment: the click first goes through the
 * shared click filter and then, for a logged-in user, starts the account bind flow through
 * AccountViewUtils. onClick wraps the clicked view in a join point built from the static part held
 * in ajc$tjp_0. aroundClick checks that view against ClickFilter, and only an allowed click
 * reaches handleClick.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Host fragment; its context, its host activity and the fragment itself are all handed to the
     * bind flow.
     */
    final GameBindingFragment fragment;

    static {
        // Fills ajc$tjp_0 when the class loads, so it is set before any onClick passes it to
        // Factory.makeJP.
        ajc$preClinit();
    }
    
    BindDialogClickListener(GameBindingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("GameBindingFragment.java", BindDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$32", "android.view.View", "v", "", "void"), 1007);
    }
    
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    private static final void handleClick(BindDialogClickListener listener, View v, JoinPoint joinPoint) {
        // When checkLogin returns false, the bind flow is not started and the click ends here.
        if (UserUtils.checkLogin(listener.fragment.mContext)) {
            AccountViewUtils.startBind(null, listener.fragment.getHostActivity(), listener.fragment.mContext, listener.fragment, false, true, 1);
        }
    }
    
    // 点击过滤：仅当被点击的 View 或 Tab 通过过滤时才执行点击
    private static final void aroundClick(BindDialogClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries only the clicked view, so handleClick runs at most once per
        // click; a rejected or null view drops the click with no feedback.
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
