/*
 * Opens one of two screens for a SKU on tap, chosen by a stored preference: the native SKU info
 * screen or a web page whose address is built from the SKU id.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.recycle.ui.CassetteSkuInfoActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;

class CassetteClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final String skuId;

    CassetteClickListener(GameDetailFragment gameDetailFragment, String str) {
        this.fragment = gameDetailFragment;
        this.skuId = str;
    }

    @Override
    public void onClick(View view) {
        // Until the first-shown flag is set, open the web page instead of the SKU screen
        if ("1".equals(PrefsUtils.getString("cassette_firset_shown"))) {
            // The early return stops the web page from also being launched after the native
            // screen.
            this.fragment.activity.startActivity(CassetteSkuInfoActivity.LAUNCHER.createIntent(this.fragment.activity, this.skuId));
            return;
        }
        Intent intent = new Intent(this.fragment.activity, WebActionActivity.class);
        // The SKU id fills the format placeholder of the recycle URL constant, and the address and
        // a fixed title go into the pageurl and title extras.
        intent.putExtra("pageurl", String.format(UrlConstants.CASSETTE_RECYCLE_URL, this.skuId));
        intent.putExtra("title", "\u84dd\u8c46\u56de\u6536");
        this.fragment.activity.startActivity(intent);
    }
}
