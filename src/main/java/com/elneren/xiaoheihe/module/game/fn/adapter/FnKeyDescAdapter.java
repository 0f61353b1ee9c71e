package com.elneren.xiaoheihe.module.game.fn.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/** Fortnite players found or famous: avatar, name and points; a tap opens the player's stats. */
public class FnKeyDescAdapter extends BaseRecyclerAdapter<KeyDescObj> {

    public FnKeyDescAdapter(Context context, List<KeyDescObj> data) {
        super(context, data, R.layout.item_pubg_player_search);
    }

    @Override
    public void convert(ViewHolder holder, KeyDescObj item) {
        ImageLoader.loadImage(item.getImg(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_rate, item.getValue());
        holder.getItemView().setOnClickListener(v -> mContext.startActivity(
                FnPlayerOverViewActivity.createIntentWithName(mContext, item.getId(), item.getName())));
    }
}
