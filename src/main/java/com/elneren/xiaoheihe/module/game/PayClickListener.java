/*
 * Handles the header's pay icon. After the login check, a pay_type of "native" opens the wallet
 * screen, and any other type opens the header's pay_url.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallHeaderObj;
import com.elneren.xiaoheihe.module.account.MyWalletActivity;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class PayClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;
    final MallHeaderObj header;

    PayClickListener(GameStoreFragment fragment, MallHeaderObj header) {
        this.fragment = fragment;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(fragment.activity)) {
            if ("native".equals(header.getPay_type())) {
                fragment.activity.startActivity(MyWalletActivity.createIntent(fragment.activity, null));
            } else {
                // bindHeader shows this icon only when pay_url is non-empty.
                UrlUtils.openUrl(fragment.activity, header.getPay_url());
            }
        }
    }
}
