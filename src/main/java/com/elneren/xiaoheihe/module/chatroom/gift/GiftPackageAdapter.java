/*
 * Binds one page of gift cells. Each cell shows the gift's name, icon and packaged count, and is
 * highlighted when it equals the fragment's selectedGift. Every bind also attaches a fresh
 * GiftItemClickListener for that gift.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.List;

class GiftPackageAdapter extends BaseRecyclerAdapter<GiftObj> {
    final ChatRoomGiftPackageFragment fragment;
    GiftPackageAdapter(ChatRoomGiftPackageFragment fragment, Context context, List<GiftObj> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, GiftObj item) {
        TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
        TextView tv_gift_count = (TextView) holder.getView(R.id.tv_gift_count);
        TextView tv_expire_time = (TextView) holder.getView(R.id.tv_expire_time);
        ImageView iv_gift_icon = (ImageView) holder.getView(R.id.iv_gift_icon);
        ImageView iv_price_type = (ImageView) holder.getView(R.id.iv_price_type);
        TextView tv_gift_uni = (TextView) holder.getView(R.id.tv_gift_uni);


        // The unit text is shown and the price-type icon hidden on every bind.
        tv_gift_uni.setVisibility(View.VISIBLE);
        iv_price_type.setVisibility(View.GONE);
        // 设置其他信息
        tv_gift_name.setText(item.getName());
        tv_expire_time.setVisibility(View.GONE);
        // The expire time stays hidden but is still formatted, and pack info is also read for the
        // count, so every item needs non-null pack info.
        tv_expire_time.setText(DateUtils.formatDate(fragment.mContext, NumberUtils.parseLong(item.getPack_info().getExpire_at())));

        // 加载礼物图标
        ImageLoader.loadImage(item.getGiftimg(), iv_gift_icon);

        // 选中的礼物显示高亮背景
        if (item.equals(fragment.selectedGift)) {
            holder.itemView.setBackgroundResource(R.drawable.white_alpha10_2dp_alpha40);
        } else {
            // Clearing the background matters because a recycled item view may still carry an
            // earlier highlight.
            holder.itemView.setBackground(null);
        }
        // 设置礼物数量
        tv_gift_count.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewUtils.setFont(tv_gift_count, 2);
        tv_gift_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_gift_count.setText(item.getPack_info().getCount() + "");


        // 设置点击事件
        holder.itemView.setOnClickListener(new GiftItemClickListener(this, item));
    }
}
