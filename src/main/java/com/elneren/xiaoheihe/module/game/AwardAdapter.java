/*
 * Binds each GameAwardObj to a list row: the row's description and name text views get the award's
 * text, and a tap on the row goes to a CollectionClickListener built from this adapter and that
 * award.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameAwardObj;

import java.util.List;

class AwardAdapter extends BaseRecyclerAdapter<GameAwardObj> {
    final GameDetailFragment fragment;

    AwardAdapter(GameDetailFragment fragment, Context context, List<GameAwardObj> list, int item_layout_id) {
        super(context, list, item_layout_id);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, GameAwardObj obj) {
        // The item layout passed to the constructor must contain views with the ids tv_desc and
        // tv_name.
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_desc.setText(obj.getDesc());
        tv_name.setText(obj.getDetail_name());
        // A new listener is set on every bind, so when a holder is reused for another award it
        // replaces the previous award's listener.
        holder.getItemView().setOnClickListener(new CollectionClickListener(this, obj));
    }
}
