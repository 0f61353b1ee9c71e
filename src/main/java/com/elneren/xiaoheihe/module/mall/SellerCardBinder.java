package com.elneren.xiaoheihe.module.mall;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.mall.SellerAccountInfoObj;
import com.elneren.xiaoheihe.bean.mall.SellerProfileResult;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

/** The seller's card: the account's avatar, name and Steam id, and the balance it may sell. */
class SellerCardBinder {
    static void bind(Activity activity, SellerAccountInfoObj account, SellerProfileResult profile, BaseRecyclerAdapter.ViewHolder holder) {
        ImageLoader.loadRoundedImage(account.getAvatar(), holder.getView(R.id.iv_icon), DisplayUtils.dp2px(activity, 2.0f));
        ((TextView) holder.getView(R.id.tv_name)).setText(account.getNickname());
        ((TextView) holder.getView(R.id.tv_steam_id)).setText(account.getSteamid());
        ((TextView) holder.getView(R.id.tv_balance)).setText("可挂售余额 ¥" + profile.getValid_balance());
    }
}
