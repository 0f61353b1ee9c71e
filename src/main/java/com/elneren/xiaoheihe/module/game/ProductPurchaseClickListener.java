package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

/** The product page's 购买: after a login check, the purchase dialog of the page's game. */
class ProductPurchaseClickListener implements View.OnClickListener {
    final GameStoreProductDetailActivity activity;
    final String appId;

    ProductPurchaseClickListener(GameStoreProductDetailActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(activity)) {
            PrefsUtils.putString("purchase_src", "game_store");
            CartDialogFactory.newGameInstance(null, appId, null, null, null, null)
                    .show(activity.getSupportFragmentManager(), "game_purchase");
        }
    }
}
