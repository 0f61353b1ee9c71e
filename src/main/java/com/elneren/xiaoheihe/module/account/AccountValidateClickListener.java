/*
 * Runs a login check when an allowed click arrives on a fragment view. onClick wraps the clicked
 * view in an AspectJ join point built from a static part prepared once at class load.
 * checkClickTarget then lets ClickFilter judge that view, and only an allowed click reaches
 * handleClick, which calls UserUtils.checkLogin with the fragment's context.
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

class AccountValidateClickListener implements View.OnClickListener {

    /**
     * Static join point description shared by every instance; the static initializer fills it
     * before any click can arrive, so makeJP is never handed null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final GameBindingFragment fragment;

    AccountValidateClickListener(GameBindingFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameBindingFragment.java", AccountValidateClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$22", "android.view.View", "v", "", "void"), 809);
    }

    static {
        initJoinPoint();
    }

    /**
     * The boolean checkLogin returns is ignored here; the call itself is the whole action.
     */
    private static final void handleClick(AccountValidateClickListener listener,View view, JoinPoint joinPoint) {
        UserUtils.checkLogin(listener.fragment.mContext);
    }

    /**
     * The argument array holds only the view passed to makeJP, so the handler runs at most once
     * per click; a null view matches neither branch and nothing happens.
     */
    private static final void checkClickTarget(AccountValidateClickListener listener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                View v = (View) arg;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                View v = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(v)) {
                    handleClick(listener, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both target and this are the listener; the cast below holds because the object
        // Factory.makeJP returns also implements ProceedingJoinPoint.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        checkClickTarget(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }
}
