/*
 * Opens the detail screen for a daily-sale item. An item with game info opens the game detail
 * screen, keyed by appid and game type. Any other item opens the mall product page, keyed by sku
 * id and h_src.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity;
import com.elneren.xiaoheihe.utils.UserUtils;

class DetailClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;
    final MallSkuObj sku;

    DetailClickListener(GameStoreFragment fragment, MallSkuObj sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        if (sku.getGame_info() != null) {
            // The game's appid and type are passed together with the current user's Steam id and
            // user id; the other arguments are null.
            fragment.startActivity(GameDetailsActivity.buildChannelIntent(fragment.activity, null,
                    sku.getGame_info().getAppid(), sku.getGame_info().getGame_type(), null,
                    UserUtils.getSteamId(), UserUtils.getUserId(), null));
        } else {
            fragment.startActivity(MallProductDetailActivity.createIntent(fragment.activity, sku.getSku_id(), sku.getH_src()));
        }
    }
}
