/*
 * Handles taps on the Steam info card by opening the Steam store login screen with request code 0,
 * which onActivityResult reads as the login result. With status "relogin" it clears cookies first
 * and passes true. While "pending" it does nothing. Any other status passes false, with the short
 * id from steam_info when present.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class SteamLoginClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity activity;

    SteamLoginClickListener(MallPurchaseBundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SteamIdInfoObj info = activity.bundles.getSteam_info();
        if ("relogin".equals(activity.steamStatus)) {
            ResourceUtils.clearCookies(activity.mContext);
            activity.startActivityForResult(SteamStoreLoginActivity.createIntent(activity.mContext, activity.walletInfo, true, info != null ? info.getShort_id() : null), 0);
        } else if (!"pending".equals(activity.steamStatus)) {
            activity.startActivityForResult(SteamStoreLoginActivity.createIntent(activity.mContext, activity.walletInfo, false, info != null ? info.getShort_id() : null), 0);
        }
    }
}
