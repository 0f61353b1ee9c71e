/*
 * Opens the Switch detail screen from GameBindingFragment, but only for a logged-in user. onClick
 * wraps the tapped view in an AspectJ join point built on the static clickJoinPoint, and
 * dispatchClick hands it to ClickFilter. performClick checks login, then asks SwitchDetailActivity
 * for an Intent and starts it through the fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SwitchDetailClick implements View.OnClickListener{
    /**
     * Assigned once by the static initializer at class load.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    SwitchDetailClick(GameBindingFragment fragment){
        this.fragment=fragment;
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", SwitchDetailClick.class);
        // Describes the execution of a public void onClick(View); onClick builds each tap's join
        // point from it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$39", "android.view.View", "v", "", "void"), 1179);
    }

    private static final void performClick(SwitchDetailClick switchDetailClick, View v, JoinPoint joinPoint) {
        // When checkLogin returns false, nothing is started.
        if (UserUtils.checkLogin(switchDetailClick.fragment.mContext)) {
            GameBindingFragment fragment = switchDetailClick.fragment;
            // The Intent comes from SwitchDetailActivity.createIntent with the fragment's
            // mContext, null and 0, and is started through the fragment itself.
            fragment.startActivity(SwitchDetailActivity.createIntent(fragment.mContext, null, 0));
        }
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(SwitchDetailClick switchDetailClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is present in the args, so a permitted tap opens the screen at most once and a
        // null v never opens it.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(switchDetailClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(switchDetailClick, v, proceedingJoinPoint);
        }
    }
}
