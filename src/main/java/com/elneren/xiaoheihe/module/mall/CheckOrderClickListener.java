/*
 * Forwards a tap on the order-check label to startOrderCheck, which shows the loading dialog and
 * starts the server check and polling.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

class CheckOrderClickListener implements View.OnClickListener {
    final SellerOrderDetailActivity activity;

    CheckOrderClickListener(SellerOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startOrderCheck();
    }
}
