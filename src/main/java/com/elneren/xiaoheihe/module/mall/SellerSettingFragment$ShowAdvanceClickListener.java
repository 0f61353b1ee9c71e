/*
 * Reveals the lowest-price settings group when the advanced-settings toggle text is tapped and
 * ClickFilter accepts the tap. bindProfile installs this listener and sets the toggle's icon-font
 * label. The click path builds a join point from a static description prepared at class load and
 * passes it through aroundShowAdvance before changing any visibility.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

class SellerSettingFragment$ShowAdvanceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SellerSettingFragment fragment;

    static {
        // Runs at class load so ajc$tjp_0 is ready for the first tap.
        ajc$preClinit();
    }

    SellerSettingFragment$ShowAdvanceClickListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SellerSettingFragment.java", SellerSettingFragment$ShowAdvanceClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.SellerSettingFragment$1", "android.view.View", "v", "", "void"), 114);
    }

    private static final void showAdvanceSettings(SellerSettingFragment$ShowAdvanceClickListener sellerSettingFragment$ShowAdvanceClickListener, View view, JoinPoint joinPoint) {
        // This is one-way. The toggle hides itself and the lowest price group
        // turns visible, so it can't be clicked twice.
        sellerSettingFragment$ShowAdvanceClickListener.fragment.tv_show_advance_setting.setVisibility(View.GONE);
        // Showing the group makes et_lowest_price available for editing. saveSettings reads that
        // field whether or not it is visible and sends "0" when it is empty.
        sellerSettingFragment$ShowAdvanceClickListener.fragment.vg_lowest_price_settings.setVisibility(View.VISIBLE);
    }

    // Runs the click body only for clicks the filter lets through
    private static final void aroundShowAdvance(SellerSettingFragment$ShowAdvanceClickListener sellerSettingFragment$ShowAdvanceClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked View is the sole argument, so an accepted tap swaps visibility once.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showAdvanceSettings(sellerSettingFragment$ShowAdvanceClickListener, view, proceedingJoinPoint);
                }
            } else if (obj instanceof TabItem) {
                if (ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                    showAdvanceSettings(sellerSettingFragment$ShowAdvanceClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Passes this listener as this and target, and the tapped view as the only argument.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundShowAdvance(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
