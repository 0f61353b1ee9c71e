/*
 * Handles a tap on the sync-status control of GameBindingFragment by performing the login check
 * alone. onClick turns the tapped view into an AspectJ join point built on the static
 * clickJoinPoint, and dispatchClick asks ClickFilter to let it through. performClick then calls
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

class SyncStatusClick implements View.OnClickListener {
    /**
     * Set once at class load by the static block.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Supplies only mContext, read fresh on each click.
     */
    final GameBindingFragment fragment;
    SyncStatusClick(GameBindingFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint  org_aspectj_lang_JoinPoint_make =  org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), ( ProceedingJoinPoint)  org_aspectj_lang_JoinPoint_make);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", SyncStatusClick.class);
        // Describes the execution of a public void onClick(View); every tap's join point carries
        // it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$40", "android.view.View", "v", "", "void"), 1197);
    }

    private static final void performClick(SyncStatusClick syncStatusClick,View v, JoinPoint joinPoint) {
        // The result of checkLogin is discarded, and no sync call follows in this listener.
        UserUtils.checkLogin(syncStatusClick.fragment.mContext);
    }
    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(SyncStatusClick syncStatusClick,View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, an allowed tap checks once and a null v skips both
        // branches.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(syncStatusClick,v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(syncStatusClick,v, proceedingJoinPoint);
        }
    }
}
