package com.elneren.xiaoheihe.module.game.r6.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/** Rainbow Six players found or famous: avatar, name and MMR; a tap opens the player's stats. */
public class R6PlayerAdapter extends BaseRecyclerAdapter<KeyDescObj> {

    public R6PlayerAdapter(Context context, List<KeyDescObj> data) {
        super(context, data, R.layout.item_pubg_player_search);
    }

    @Override
    public void convert(ViewHolder holder, KeyDescObj item) {
        ImageLoader.loadImage(item.getImg(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_rate, item.getValue());
        holder.getItemView().setOnClickListener(v -> mContext.startActivity(playerIntent(item)));
    }

    /** The player's stats page. */
    protected Intent playerIntent(KeyDescObj item) {
        return R6PlayerOverViewActivity.createIntentWithName(mContext, item.getId(), item.getName());
    }
}
