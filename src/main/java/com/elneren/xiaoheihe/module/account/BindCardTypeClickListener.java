/*
 * When its view in GameBindingFragment is clicked, resets a stored card-type preference to "0" and
 * opens the card-type selection screen. The click goes through onClick, then the click-filter
 * advice, and only then reaches onClick_aroundBody0, which uses the fragment's mContext. Unlike
 * the bind buttons, this one makes no login check.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class BindCardTypeClickListener implements View.OnClickListener {
    /**
     * Filled once when the class initializes; each onClick wraps its view with it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameBindingFragment fragment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GameBindingFragment.java", BindCardTypeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.GameBindingFragment$2", "android.view.View", "v", "", "void"), 314);
    }

    BindCardTypeClickListener(GameBindingFragment gameBindingFragment) {
        this.fragment = gameBindingFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view becomes the join point's sole argument, the value that ClickFilter is
        // asked about.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspectOf = ClickAspect.aspectOf();
        onClick_aroundBody2$advice(this, view, joinPoint, aspectOf, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(BindCardTypeClickListener bindCardTypeClickListener, View view, JoinPoint joinPoint) {
        // The preference under "game_bind_card_type" is written before the selection screen is
        // opened, so the stored value is already "0" when that call runs.
        PrefsUtils.putString("game_bind_card_type", "0");
        ResourceUtils.openCardTypeSelection(bindCardTypeClickListener.fragment.mContext);
    }

    // Runs the click body for each clicked view argument that passes the click check.
    private static final void onClick_aroundBody2$advice(BindCardTypeClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Only one argument exists per click, so the body runs at most once; a null view matches
        // neither branch and nothing happens.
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
}
