/*
 * Handles the left bottom button when the profile's state is "1". After ClickFilter accepts the
 * tap, it asks for confirmation before taking down the current listing. Choosing 确定 hands control
 * to OffShelfConfirmListener, which calls the fragment's offShelf; 取消 goes to a separate cancel
 * listener. The join point used for the filter check comes from a static description built once at
 * class load.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$OffShelfClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Prepares ajc$tjp_0 at class load so onClick can build its join point.
        ajc$preClinit();
    }

    SellerSettingFragment$OffShelfClickListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$OffShelfClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$5", "android.view.View", "v", "", "void"), 180);
    }

    private static final void showOffShelfDialog(SellerSettingFragment$OffShelfClickListener sellerSettingFragment$OffShelfClickListener, View view, JoinPoint joinPoint) {
        // The dialog is non-cancelable and offers both buttons. Each button listener gets this
        // instance, so it can reach the fragment.
        new CustomDialog.DialogBuilder(sellerSettingFragment$OffShelfClickListener.fragment.activity).setMessage("确认要下架当前挂售").setPositiveButton("确定", new SellerSettingFragment$OffShelfClickListener$OffShelfConfirmListener(sellerSettingFragment$OffShelfClickListener)).setNegativeButton("取消", new SellerSettingFragment$OffShelfClickListener$CancelListener(sellerSettingFragment$OffShelfClickListener)).setCancelable(false).show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundOffShelf(SellerSettingFragment$OffShelfClickListener sellerSettingFragment$OffShelfClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked View is the only argument, so an accepted tap shows one confirmation dialog.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showOffShelfDialog(sellerSettingFragment$OffShelfClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    showOffShelfDialog(sellerSettingFragment$OffShelfClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Wraps the tap with this listener as this and target, and the view as the single
        // argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOffShelf(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
