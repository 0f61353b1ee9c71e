/*
 * Shows the account-binding card of GameBindingFragment again when its expand control is tapped.
 * onClick builds an AspectJ join point on the static clickJoinPoint, dispatchClick passes it
 * through ClickFilter, and performClick calls setCardVisible with true on the stored card view.
 * Unlike the collapse listener, it neither touches cardCollapsed nor writes any preference.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ExpandBindingCardClick implements View.OnClickListener {
    /**
     * Assigned in the static block, which runs at class load before any instance exists to be
     * clicked.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    final View view;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", ExpandBindingCardClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$8", "android.view.View", "v", "", "void"), 514);
    }

    private static final void performClick(ExpandBindingCardClick expandBindingCardClick, View v, JoinPoint joinPoint) {
        // The stored card view is shown; the tapped view v plays no part.
        expandBindingCardClick.fragment.setCardVisible(expandBindingCardClick.view,true);
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(ExpandBindingCardClick expandBindingCardClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the only argument, performClick runs at most once per tap, and not at all when
        // v is null.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(expandBindingCardClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(expandBindingCardClick, v, proceedingJoinPoint);
        }
    }

    /**
     * Both fields are final and set only here, so each listener stays bound to one fragment and
     * one card view.
     */
    ExpandBindingCardClick(GameBindingFragment fragment, View view) {
        this.fragment = fragment;
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }

}
