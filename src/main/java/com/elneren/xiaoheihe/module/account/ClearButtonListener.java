/*
 * Clears the fragment's search box when its clear button is clicked, but only if a click filter
 * approves the click. onClick builds an AspectJ join point from the static part prepared when the
 * class loads, then checkClickAllowed looks through the join point's arguments. Each View
 * argument, or the view inside an EZTabLayout.TabItem argument, goes to
 * ClickFilter.isClickAllowed, and each approved one leads to clearSearchText, which empties the
 * fragment's searchEdit.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class ClearButtonListener implements View.OnClickListener {
    static {
        // Runs at class load, so clickJoinPoint is set before any onClick builds a join point from
        // it.
        initJoinPoints();
    }

    final SteamFriendsFragment fragment;

    ClearButtonListener(SteamFriendsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SteamFriendsFragment.java", ClearButtonListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.SteamFriendsFragment$4", "android.view.View", "v", "", "void"), 156);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    private static final void clearSearchText(ClearButtonListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.searchEdit.setText("");
    }

    private static final void checkClickAllowed(ClearButtonListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point made in onClick carries just the clicked View v, so each click gets one
        // check and at most one clear.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    clearSearchText(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    clearSearchText(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
