/*
 * Opens the Steam login screen for a result with request code 1. SellerManageAccountActivity
 * checks that code in onActivityResult and reloads its account list on RESULT_OK.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

class AddAccountClickListener implements View.OnClickListener {
    final SellerManageAccountActivity activity;

    AddAccountClickListener(SellerManageAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(SellerSteamLoginActivity.newIntent(activity.mActivity, true), 1);
    }
}
