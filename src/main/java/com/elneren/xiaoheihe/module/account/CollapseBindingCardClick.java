/*
 * Collapses the account-binding card of GameBindingFragment and remembers that choice. A tap goes
 * from onClick, through an AspectJ join point built on the static clickJoinPoint, to dispatchClick
 * and ClickFilter, and then to performClick. performClick sets the fragment's cardCollapsed flag
 * and stores it in preferences before changing any view. It then chooses how to hide the card from
 * the visibility of mBindingTabLinearLayout.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class CollapseBindingCardClick implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GameBindingFragment fragment;
    /**
     * The card view this click hides, which differs from the tapped view passed to onClick.
     */
    final View view;
    CollapseBindingCardClick(GameBindingFragment fragment,View view) {
        this.fragment = fragment;
        this.view=view;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", CollapseBindingCardClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$7", "android.view.View", "v", "", "void"), 498);
    }

    private static final void performClick(CollapseBindingCardClick collapseBindingCardClick, View v, JoinPoint joinPoint) {
        // Flag and preference are set before either branch runs, so refreshBindingCard or
        // setCardVisible is called with cardCollapsed already true.
        collapseBindingCardClick.fragment.cardCollapsed = true;
        // Stored as the string "true" under "bind_card_collapsed", so the collapsed state outlives
        // this fragment instance.
        PrefsUtils.putString("bind_card_collapsed", "true");
        // While the tab layout is showing, the card is hidden outright and the fragment refreshes
        // it; otherwise setCardVisible(view, false) does the hiding.
        if (collapseBindingCardClick.fragment.mBindingTabLinearLayout.getVisibility() == View.VISIBLE) {
            collapseBindingCardClick.view.setVisibility(View.GONE);
            collapseBindingCardClick.fragment.refreshBindingCard();
        } else {
            collapseBindingCardClick.fragment.setCardVisible(collapseBindingCardClick.view, false);
        }
    }

    // Runs the click only for arguments that pass the click filter.
    private static final void dispatchClick(CollapseBindingCardClick collapseBindingCardClick, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the tapped view v, so a permitted tap collapses once and a null v
        // skips every branch.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj))
                    performClick(collapseBindingCardClick, v, proceedingJoinPoint);
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view))
                performClick(collapseBindingCardClick, v, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint org_aspectj_lang_JoinPoint_make = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        dispatchClick(this, v, org_aspectj_lang_JoinPoint_make, ClickAspect.aspectOf(), (ProceedingJoinPoint) org_aspectj_lang_JoinPoint_make);
    }
}
