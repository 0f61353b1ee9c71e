/*
 * Handles taps on the discount help row. Each click becomes an AspectJ join point and goes through
 * ClickFilter. When the filter allows it, a dialog opens showing the discount range read from the
 * fragment's sellerProfile. The static join point description is built once when the class loads
 * and reused by every onClick. The fragment reference set in the constructor supplies both the
 * profile and the activity that hosts the dialog.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$DiscountTipListener implements View.OnClickListener {
    /**
     * Static join point description shared by all instances; it stays null until the static
     * initializer runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before the first onClick passes it to
        // makeJP.
        ajc$preClinit();
    }

    SellerSettingFragment$DiscountTipListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$DiscountTipListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$3", "android.view.View", "v", "", "void"), 143);
    }

    private static final void showDiscountTip(SellerSettingFragment$DiscountTipListener sellerSettingFragment$DiscountTipListener, View view, JoinPoint joinPoint) {
        // getHighest_discount goes first and getLowest_discount second, so values 80 and 95 read
        // as 80%~95%. sellerProfile must already be set when the row is tapped.
        String str = "挂售金额的出售折扣，可设置" + sellerSettingFragment$DiscountTipListener.fragment.sellerProfile.getHighest_discount() + "%~" + sellerSettingFragment$DiscountTipListener.fragment.sellerProfile.getLowest_discount() + "%，折扣越低出售速度越快";
        // The dialog is requested as non-cancelable, with a single 确定 button whose listener
        // receives this instance.
        new CustomDialog.DialogBuilder(sellerSettingFragment$DiscountTipListener.fragment.activity).setMessage(str).setPositiveButton("确定", new SellerSettingFragment$DiscountTipListener$ConfirmListener(sellerSettingFragment$DiscountTipListener)).setCancelable(false).show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundDiscountTip(SellerSettingFragment$DiscountTipListener sellerSettingFragment$DiscountTipListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked View, so the View branch applies and at most one dialog
        // opens per allowed click. A null view matches neither branch, so nothing happens.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showDiscountTip(sellerSettingFragment$DiscountTipListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    showDiscountTip(sellerSettingFragment$DiscountTipListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // This listener serves as both this and target, and the clicked view becomes the single
        // argument that aroundDiscountTip inspects.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundDiscountTip(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
