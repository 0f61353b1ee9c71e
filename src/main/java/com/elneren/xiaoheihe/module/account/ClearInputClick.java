/*
 * Clears a text field of GameBindingFragment when its clear control is tapped. onClick builds an
 * AspectJ join point on the static clickJoinPoint with the tapped view as its sole argument,
 * dispatchClick asks ClickFilter whether that view may be clicked, and performClick hands the
 * stored textView to the fragment's clearInput. No login check is made.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ClearInputClick implements View.OnClickListener {
    /**
     * Set once by the static initializer at class load, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    final TextView textView;
    /**
     * textView is the field that gets cleared, not the view that was tapped.
     */
    ClearInputClick(GameBindingFragment fragment,TextView textView){
        this.fragment=fragment;
        this.textView=textView;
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", ClearInputClick.class);
        // Describes the execution of a public void onClick(View); every join point built in
        // onClick carries this description.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$42", "android.view.View", "view", "", "void"), 1232);
    }

    private static final void performClick(ClearInputClick clearInputClick,View v, JoinPoint joinPoint) {
        // Uses the textView captured at construction; the tapped view v plays no part.
        clearInputClick.fragment.clearInput(clearInputClick.textView);
    }
    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(ClearInputClick clearInputClick,View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the single argument v is present, so a permitted tap clears once; a null v matches
        // no branch and nothing happens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(clearInputClick,v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(clearInputClick,v, proceedingJoinPoint);
        }
    }
}
