/*
 * Handles the left bottom button shown when the profile's state is not "1"; it moves the seller
 * past the settings step without saving anything. After ClickFilter accepts the tap,
 * handlePostpone picks the action from the type of the fragment's host activity. Taps are wrapped
 * in a join point whose static description is prepared at class load.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$PostponeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Fills the static join point part once, before any onClick uses it.
        ajc$preClinit();
    }

    SellerSettingFragment$PostponeClickListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$PostponeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$6", "android.view.View", "v", "", "void"), 205);
    }

    private static final void handlePostpone(SellerSettingFragment$PostponeClickListener sellerSettingFragment$PostponeClickListener, View view, JoinPoint joinPoint) {
        // BecomeSellerActivity is checked first and advances to step 2. SellerSettingActivity just
        // closes without calling setResult, so its caller gets no RESULT_OK. Any other host gets
        // no action.
        if (sellerSettingFragment$PostponeClickListener.fragment.activity instanceof BecomeSellerActivity) {
            ((BecomeSellerActivity) sellerSettingFragment$PostponeClickListener.fragment.activity).setStep(2);
        } else if (sellerSettingFragment$PostponeClickListener.fragment.activity instanceof SellerSettingActivity) {
            ((SellerSettingActivity) sellerSettingFragment$PostponeClickListener.fragment.activity).finish();
        }
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundPostpone(SellerSettingFragment$PostponeClickListener sellerSettingFragment$PostponeClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked View is in the arguments, so an accepted tap triggers handlePostpone
        // once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handlePostpone(sellerSettingFragment$PostponeClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    handlePostpone(sellerSettingFragment$PostponeClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view becomes the join point's only argument, with this listener as this and target.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundPostpone(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
