/*
 * Binds key/value cells for the R6 stats grid with the item_grid_layout_x layout, which has a
 * divider view. Each bind sets the value and key text and shows or hides the score and icon. Cells
 * of type "rank" whose selected queue has history ranks also show a tips icon and get a
 * DividerHistoryRankClickListener that opens the rank popup. Unlike KvGridAdapter, it keeps the
 * item's inflated layout params.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.r6.R6KVObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class KvDividerGridAdapter extends MultiLayoutRecyclerAdapter<R6KVObj> {
    /**
     * Supplies playerOverview and selectedQueueIndex for the rank check, and the click listener
     * reaches it through this field.
     */
    final R6GameDataFragment fragment;

    KvDividerGridAdapter(R6GameDataFragment r6GameDataFragment, Context context, List<R6KVObj> data) {
        super(context, data);
        this.fragment = r6GameDataFragment;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, R6KVObj obj) {
        // The color and the visibility are both reset on every bind, because a recycled holder may
        // come from another position.
        holder.getView(R.id.v_item_grid_layout_divider).setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
        // The cell at adapter position 3 hides its divider.
        if (holder.getAdapterPosition() == 3) {
            holder.getView(R.id.v_item_grid_layout_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_item_grid_layout_divider).setVisibility(View.VISIBLE);
        }
        TextView kv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
        TextView kv_key = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
        TextView kv_score = (TextView) holder.getView(R.id.tv_score);
        ImageView kv_icon = (ImageView) holder.getView(R.id.iv_item_grid_layout_icon);
        ImageView kv_tips = (ImageView) holder.getView(R.id.iv_item_grid_layout_tips);
        kv_value.setText(obj.getV());
        kv_key.setText(obj.getK());
        // Both branches set visibility, so a reused holder never keeps the score or icon of an
        // earlier item.
        if (StringUtils.isEmpty(obj.getScore())) {
            kv_score.setVisibility(View.GONE);
        } else {
            kv_score.setVisibility(View.VISIBLE);
            kv_score.setText(obj.getScore());
        }
        if (StringUtils.isEmpty(obj.getIcon())) {
            kv_icon.setVisibility(View.GONE);
        } else {
            kv_icon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(obj.getIcon(), kv_icon);
        }
        // The && short-circuits, so playerOverview and selectedQueueIndex are read only for "rank"
        // cells, and for those the index must lie within game_queues.
        if ("rank".equals(obj.getType()) && !StringUtils.isEmptyList(this.fragment.playerOverview.getGame_queues().get(this.fragment.selectedQueueIndex).getHistory_ranks())) {
            kv_tips.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new DividerHistoryRankClickListener(this));
            return;
        }
        // Clearing the listener matters because the holder may still carry one from a rank cell it
        // showed before.
        kv_tips.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemLayoutId(int position, R6KVObj obj) {
        // Every position uses one layout, so position and obj are not consulted.
        return R.layout.item_grid_layout_x;
    }
}
