/*
 * Reacts to a refresh tap in GameBindingFragment by running the login check and nothing else.
 * onClick builds an AspectJ join point on the static clickJoinPoint with the tapped view as its
 * argument. dispatchClick lets ClickFilter approve that view, and performClick calls
 * UserUtils.checkLogin with the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class RefreshAccountClick implements View.OnClickListener {
    /**
     * Filled once by the static block at class load, ahead of any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Read only for its mContext when the click runs.
     */
    final GameBindingFragment fragment;

    RefreshAccountClick(GameBindingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", RefreshAccountClick.class);
        // Describes the execution of a public void onClick(View); each tap's join point is built
        // from it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$15", "android.view.View", "v", "", "void"), 658);
    }

    private static final void performClick(RefreshAccountClick refreshAccountClick, View v, JoinPoint joinPoint) {
        // The boolean result is dropped, so the click's only effect is whatever checkLogin does
        // itself.
        UserUtils.checkLogin(refreshAccountClick.fragment.mContext);
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(RefreshAccountClick refreshAccountClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The args hold just v, so a permitted tap runs the check once and a null v does not run
        // it at all.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(refreshAccountClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(refreshAccountClick, v, proceedingJoinPoint);
        }
    }
}
