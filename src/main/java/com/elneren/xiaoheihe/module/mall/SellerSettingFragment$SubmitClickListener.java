/*
 * Handles the right bottom button. Once ClickFilter accepts the tap, it validates the form and,
 * only if validation passes, saves the seller settings through the fragment. Taps are wrapped in a
 * join point built from a static description set up at class load.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Sets the static join point part before any onClick can read it.
        ajc$preClinit();
    }

    SellerSettingFragment$SubmitClickListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$SubmitClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$7", "android.view.View", "v", "", "void"), 218);
    }

    private static final void handleSubmit(SellerSettingFragment$SubmitClickListener sellerSettingFragment$SubmitClickListener, View view, JoinPoint joinPoint) {
        // isInputValid stops at the first empty field, so saveSettings and its network request run
        // only when both balance and discount are filled. The lowest price may stay empty.
        if (sellerSettingFragment$SubmitClickListener.fragment.isInputValid()) {
            sellerSettingFragment$SubmitClickListener.fragment.saveSettings();
        }
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundSubmit(SellerSettingFragment$SubmitClickListener sellerSettingFragment$SubmitClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked View as the only argument, an accepted tap runs validation and saving
        // once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleSubmit(sellerSettingFragment$SubmitClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    handleSubmit(sellerSettingFragment$SubmitClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as this and target, and the view as its single
        // argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundSubmit(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
