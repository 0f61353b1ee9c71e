/*
 * Opens the maximum-listing-amount help dialog for taps on the balance help row that pass
 * ClickFilter. The tap becomes a join point built from a static description set up when the class
 * loads. aroundMaxPriceTip hands it to showMaxPriceTip only after the filter check. The fragment
 * reference supplies the activity the dialog attaches to.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$MaxPriceTipListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Runs at class load so the static join point part exists before any click.
        ajc$preClinit();
    }

    SellerSettingFragment$MaxPriceTipListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$MaxPriceTipListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$2", "android.view.View", "v", "", "void"), 128);
    }

    private static final void showMaxPriceTip(SellerSettingFragment$MaxPriceTipListener sellerSettingFragment$MaxPriceTipListener, View view, JoinPoint joinPoint) {
        // The message is literal text stating the 95% rule. The numeric range shown in
        // tv_balance_desc is computed separately in bindProfile.
        new CustomDialog.DialogBuilder(sellerSettingFragment$MaxPriceTipListener.fragment.activity).setMessage("可设置最大挂售金额为挂售额度与Steam余额最小值的95%").setPositiveButton("确定", new SellerSettingFragment$MaxPriceTipListener$ConfirmListener(sellerSettingFragment$MaxPriceTipListener)).setCancelable(false).show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundMaxPriceTip(SellerSettingFragment$MaxPriceTipListener sellerSettingFragment$MaxPriceTipListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked View as the only argument, the filter is asked once and the dialog
        // opens at most once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showMaxPriceTip(sellerSettingFragment$MaxPriceTipListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    showMaxPriceTip(sellerSettingFragment$MaxPriceTipListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is both this and target, and the view is the only argument passed on.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundMaxPriceTip(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
