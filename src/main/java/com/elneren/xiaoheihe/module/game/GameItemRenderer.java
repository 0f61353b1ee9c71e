package com.elneren.xiaoheihe.module.game;

import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

/** Binds a store order's row (item_game_store_order): the game's picture and name, its package, how it was bought and its state. */
public class GameItemRenderer {
    public static void bindStoreOrder(BaseRecyclerAdapter.ViewHolder holder, GameStoreOrderObj order) {
        ImageLoader.loadImageWithPlaceholder(order.getGame_img(), holder.getView(R.id.iv_img), R.drawable.common_default_placeholder_375x210);
        ((TextView) holder.getView(R.id.tv_name)).setText(order.getGame_name());
        ((TextView) holder.getView(R.id.tv_desc_0)).setText(order.getPackage_title());
        ((TextView) holder.getView(R.id.tv_desc_1)).setText(order.getBuy_type_desc());
        ((TextView) holder.getView(R.id.tv_option)).setText(order.getVaild_desc());
    }
}
