package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/** Destiny 2 players found by a search (avatar, name, two figures); a row opens the player's page. */
public class Destiny2PlayerListAdapter extends BaseRecyclerAdapter<PlayerInfoObj> {
    final Context context;

    public Destiny2PlayerListAdapter(Context context, List<PlayerInfoObj> list) {
        super(context, list, R.layout.item_eclipse_player);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PlayerInfoObj obj) {
        ImageLoader.loadRoundedImage(obj.getAvatar(), holder.getView(R.id.cell0), DisplayUtils.dp2px(context, 2.0F));
        holder.setText(R.id.cell1, obj.getNickname());
        holder.setText(R.id.cell2, obj.getValue1());
        holder.setText(R.id.cell3, obj.getValue2());
        holder.getItemView().setOnClickListener(v -> context.startActivity(
                Destiny2PlayerOverViewActivity.newIntent(context, obj.getAccount_id(), obj.getNickname())));
    }
}
