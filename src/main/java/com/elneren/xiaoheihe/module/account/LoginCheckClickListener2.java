/*
 * Turns a click in GameBindingFragment into a login check through UserUtils.checkLogin on the
 * fragment's context, once the click filter has allowed the click. The boolean that checkLogin
 * returns is discarded, so whatever checkLogin does on its own is the whole effect of the click.
 * The call path is onClick, then the filter advice, then onClick_aroundBody0.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class LoginCheckClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Only its mContext is used, and it is read when the click happens rather than when the
     * listener is built.
     */
    final GameBindingFragment fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", LoginCheckClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$26", "android.view.View", "v", "", "void"), 888);
    }

    LoginCheckClickListener2(GameBindingFragment gameBindingFragment) {
        this.fragment = gameBindingFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The join point carries the clicked view as its single argument for the filter to judge.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(LoginCheckClickListener2 listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // With one argument the login check runs at most once per click; a null view skips it.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClick_aroundBody0(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void onClick_aroundBody0(LoginCheckClickListener2 loginCheckClickListener2, View view, JoinPoint joinPoint) {
        // The result is not used, so the click triggers the check and nothing more.
        UserUtils.checkLogin(loginCheckClickListener2.fragment.mContext);
    }
}
