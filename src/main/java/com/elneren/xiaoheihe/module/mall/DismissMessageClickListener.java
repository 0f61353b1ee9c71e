/*
 * Hides the order-status banner when its dismiss icon is tapped. The banner shows again only when
 * bindBundleData runs with a status text.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

class DismissMessageClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity activity;

    DismissMessageClickListener(MallPurchaseBundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mMessageView.setVisibility(View.GONE);
    }
}
