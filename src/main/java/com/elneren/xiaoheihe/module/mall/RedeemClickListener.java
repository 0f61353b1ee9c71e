/*
 * Handles the redeem button by asking the activity to show its balance-purchase confirmation for
 * the current package id. It is attached only while the balance covers the price.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

class RedeemClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity activity;

    RedeemClickListener(MallPurchaseBundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPurchaseDialog(activity.packageId);
    }
}
