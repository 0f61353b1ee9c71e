/*
 * Binds each seller account row: the avatar, nickname and Steam id come from the item, and the
 * unbind label gets a listener that holds both this adapter and that row's account. The adapter
 * keeps the owning activity so row code can reach its context, its userLevel and, through the
 * listeners, its unbindAccount method.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.mall.SellerAccountInfoObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class SellerAccountAdapter extends BaseRecyclerAdapter<SellerAccountInfoObj> {
    final SellerManageAccountActivity activity;

    SellerAccountAdapter(SellerManageAccountActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, SellerAccountInfoObj item) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvSteamId = (TextView) holder.getView(R.id.tv_steam_id);
        TextView tvChange = (TextView) holder.getView(R.id.tv_change);
        TextView tvUnbind = (TextView) holder.getView(R.id.tv_unbind);
        // The avatar corner radius is 2dp, converted to pixels for the activity's screen density.
        ImageLoader.loadRoundedImage(item.getAvatar(), ivIcon, DisplayUtils.dp2px(activity.mActivity, 2.0f));
        tvName.setText(item.getNickname());
        tvSteamId.setText(item.getSteamid());
        if (activity.userLevel > 0) {
            tvChange.setVisibility(View.GONE);
        } else {
            tvChange.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so a recycled row never keeps the account it
        // showed before.
        tvUnbind.setOnClickListener(new AccountUnbindClickListener(this, item));
    }
}
