/*
 * Runs the login check when the reload-status control of GameBindingFragment is tapped, and does
 * nothing beyond that. onClick wraps v in an AspectJ join point built on the static
 * clickJoinPoint, and dispatchClick consults ClickFilter. performClick then passes the fragment's
 * mContext to UserUtils.checkLogin.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ReloadStatusClick implements View.OnClickListener{

    /**
     * Assigned once by the static initializer when the class loads.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Only its mContext is used, read at click time rather than captured at construction.
     */
    final GameBindingFragment fragment;
    ReloadStatusClick(GameBindingFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        // ClickAspect.aspectOf() is passed along, but the outcome is decided by ClickFilter inside
        // dispatchClick.
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", ReloadStatusClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$9", "android.view.View", "v", "", "void"), 540);
    }

    private static final void performClick(ReloadStatusClick reloadStatusClick,View v, JoinPoint joinPoint) {
        // checkLogin's return value is not used, and no reload step follows here whatever it
        // returns.
        UserUtils.checkLogin(reloadStatusClick.fragment.mContext);
    }
    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(ReloadStatusClick reloadStatusClick,View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, an allowed tap leads to one check and a null v leads to
        // none.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(reloadStatusClick,v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(reloadStatusClick,v, proceedingJoinPoint);
        }
    }
}
