/*
 * Forwards a confirm-button click to the activity's submitOrder. updateConfirmButtons attaches it
 * only while some SKU has a count above zero.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

class ConfirmPurchaseClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity activity;

    ConfirmPurchaseClickListener(MallPurchaseBundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
