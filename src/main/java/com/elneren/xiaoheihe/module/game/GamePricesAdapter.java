package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/** The rows of a game's prices across regions: the local price, the price in RMB and the discount. */
class GamePricesAdapter extends BaseListAdapter<GamePriceObj> {
    final GameGlobalPricesFragment fragment;

    GamePricesAdapter(GameGlobalPricesFragment fragment, Context context, List<GamePriceObj> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, GamePriceObj data) {
        viewHolder.setText(R.id.tv_cc_value, data.getCc_value());
        viewHolder.setText(R.id.tv_rmb, mContext.getString(R.string.rmb_symbol) + GameCardBinder.formatNumberRounded(data.getCurrent()));
        boolean discounted = !StringUtils.isEmpty(data.getDiscount()) && !"0".equals(data.getDiscount());
        viewHolder.setText(R.id.tv_discount, discounted ? "-" + data.getDiscount() + "%" : null);
        viewHolder.getView(R.id.tv_discount).setVisibility(discounted ? View.VISIBLE : View.GONE);
        viewHolder.setText(R.id.tv_discount_desc, data.getDiscount_desc());
    }
}
