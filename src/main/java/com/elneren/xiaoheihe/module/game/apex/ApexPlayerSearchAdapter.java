/*
 * Binds Apex player search results to rows of the item_pubg_player_search layout, showing avatar,
 * nickname and games played. Each row gets a PlayerClickListener that opens that player's overview
 * by id and nickname.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.apex.ApexSearchPlayerObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * <p>
 * Package: com.elneren.xiaoheihe.module.game.apex
 */

public class ApexPlayerSearchAdapter extends BaseRecyclerAdapter<ApexSearchPlayerObj> {

    private Context context;

    public ApexPlayerSearchAdapter(Context context, List<ApexSearchPlayerObj> data) {
        // Reuses the PUBG search row layout, so it must contain iv_avatar, tv_name and tv_rate.
        super(context, data, R.layout.item_pubg_player_search);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ApexSearchPlayerObj item) {
        ImageLoader.loadImage(item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNickname());
        // The tv_rate view shows games played for this player.
        holder.setText(R.id.tv_rate, item.getGames_played());
        String id = item.getId();
        // The id and nickname captured here go to a new listener on every bind, so a recycled row
        // never keeps an earlier player's values.
        String name = item.getNickname();

        // 点击监听
        holder.getItemView().setOnClickListener(new PlayerClickListener(this, id, name));

    }

}
