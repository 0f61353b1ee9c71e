/*
 * Shows the minimum-order-amount help dialog when its help row is tapped and the click filter
 * accepts the tap. onClick wraps the tap in an AspectJ join point built from a static description
 * prepared at class load. aroundLowestPriceTip then checks the argument with ClickFilter before
 * calling showLowestPriceTip. The dialog text is fixed, so nothing from sellerProfile is read
 * here; only the fragment's activity is used.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$LowestPriceTipListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Fills ajc$tjp_0 once at class load; makeJP in onClick depends on it being set.
        ajc$preClinit();
    }

    SellerSettingFragment$LowestPriceTipListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$LowestPriceTipListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$4", "android.view.View", "v", "", "void"), 163);
    }

    private static final void showLowestPriceTip(SellerSettingFragment$LowestPriceTipListener sellerSettingFragment$LowestPriceTipListener, View view, JoinPoint joinPoint) {
        // The ¥3~¥200 range is literal text and is not derived from the profile. The dialog is
        // non-cancelable, with one 确定 button bound to this instance.
        new CustomDialog.DialogBuilder(sellerSettingFragment$LowestPriceTipListener.fragment.activity).setMessage("每笔订单的最小出售金额，可设置¥3~¥200").setPositiveButton("确定", new SellerSettingFragment$LowestPriceTipListener$ConfirmListener(sellerSettingFragment$LowestPriceTipListener)).setCancelable(false).show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundLowestPriceTip(SellerSettingFragment$LowestPriceTipListener sellerSettingFragment$LowestPriceTipListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument array holds only the clicked View, so an accepted click opens exactly one
        // dialog, and a null view opens none.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showLowestPriceTip(sellerSettingFragment$LowestPriceTipListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    showLowestPriceTip(sellerSettingFragment$LowestPriceTipListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Packs this listener as this and target, and the view as the join point's single
        // argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundLowestPriceTip(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
