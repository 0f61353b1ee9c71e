/*
 * Opens the purchase dialog for a daily-sale item after the login check. Game items record the
 * purchase source in preferences and get the game dialog, built from appid, package id and sku id.
 * Other items get the plain sku dialog. Both dialogs are shown under the tag "game_purchase" on
 * the host activity's fragment manager, so the host must be a BaseActivity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class PurchaseClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;
    final MallSkuObj sku;

    PurchaseClickListener(GameStoreFragment fragment, MallSkuObj sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(fragment.activity)) {
            if (sku.getGame_info() != null) {
                // The source is stored before the dialog is shown.
                PrefsUtils.putString("purchase_src", "game_store");
                CartDialogFactory.newGameInstance(
                        null,
                        sku.getGame_info().getAppid(),
                        null,
                        null,
                        sku.getGame_info().getPackage_id(),
                        sku.getSku_id()
                ).show(((BaseActivity) fragment.activity).getSupportFragmentManager(), "game_purchase");
            } else {
                CartDialogFactory.newSkuInstance(sku.getSku_id()).show(((BaseActivity) fragment.activity).getSupportFragmentManager(),
                        "game_purchase");
            }
        }
    }
}
