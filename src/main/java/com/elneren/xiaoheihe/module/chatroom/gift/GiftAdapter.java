/*
 * Binds one gift cell: its name, its image, a highlight when it equals the fragment's
 * selectedGift, a price icon and price text, and a click listener that selects it.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;

import java.util.List;

class GiftAdapter extends BaseRecyclerAdapter<GiftObj> {

    final ChatRoomGiftInsideFragment fragment;

    GiftAdapter(ChatRoomGiftInsideFragment fragment, Context mContext, List<GiftObj> mData, int mItemLayoutId) {
        super(mContext, mData, mItemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, GiftObj obj) {
        TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
        TextView tv_gift_count = (TextView) holder.getView(R.id.tv_gift_count);
        ImageView iv_gift_icon = (ImageView) holder.getView(R.id.iv_gift_icon);
        ImageView iv_price_type = (ImageView) holder.getView(R.id.iv_price_type);

        tv_gift_name.setText(obj.getName());
        ImageLoader.loadImage(obj.getGiftimg(), iv_gift_icon);

        // With no selection, selectedGift is null and equals returns false, so no cell is
        // highlighted. Other cells get their background cleared, since recycled cells may still
        // carry an earlier highlight.
        if (obj.equals(fragment.selectedGift)) {
            holder.itemView.setBackgroundResource(R.drawable.white_alpha10_2dp_alpha40);
        } else {
            holder.itemView.setBackground(null);
        }

        iv_price_type.setAlpha(0.4f);
        if ("HDIAMOND".equals(obj.getPricetype())) {
            iv_price_type.setImageResource(R.drawable.ixrilin_hrice_10);
            // This price type is shown divided by 100: a price of "250" parses to 250.0 and shows
            // as "2.5". Other types show the price string unchanged.
            tv_gift_count.setText(NumberUtils.parseDouble(obj.getPrice()) / 100f + "");
        } else {
            iv_price_type.setImageResource(R.drawable.ixrilin_hcoin_10);
            tv_gift_count.setText(obj.getPrice());
        }

        // A new listener per bind ties the cell to the gift it currently shows.
        holder.itemView.setOnClickListener(new GiftClickListener(this, obj));
    }
}
