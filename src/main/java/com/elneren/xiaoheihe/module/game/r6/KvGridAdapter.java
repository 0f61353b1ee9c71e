/*
 * Binds key/value cells for the R6 stats grid with item_grid_layout. Each bind forces the cell's
 * size and margins, fills the value and key text, and shows or hides the score and icon. A cell of
 * type "rank" whose selected queue in the fragment has history ranks shows a tips icon and gets a
 * HistoryRankClickListener that opens the rank popup. Every other cell has its tips icon hidden
 * and its click listener cleared.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.r6.R6KVObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class KvGridAdapter extends MultiLayoutRecyclerAdapter<R6KVObj> {
    /**
     * Gives the context for the dp conversions and the playerOverview and selectedQueueIndex used
     * in the rank check. HistoryRankClickListener reaches the fragment through this field.
     */
    final R6GameDataFragment fragment;

    KvGridAdapter(R6GameDataFragment r6GameDataFragment, Context context, List<R6KVObj> data) {
        super(context, data);
        this.fragment = r6GameDataFragment;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, R6KVObj obj) {
        // Each cell is full width and 50dp tall, with 5dp on every side. This
        // replaces whatever params the item had.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.fragment.getContext(), 50.0f));
        // All four margins use the same 5dp value, taken from the fragment's context.
        params.setMargins(DisplayUtils.dp2px(this.fragment.getContext(), 5.0f), DisplayUtils.dp2px(this.fragment.getContext(), 5.0f), DisplayUtils.dp2px(this.fragment.getContext(), 5.0f), DisplayUtils.dp2px(this.fragment.getContext(), 5.0f));
        holder.itemView.setLayoutParams(params);
        TextView kv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
        TextView kv_key = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
        TextView kv_score = (TextView) holder.getView(R.id.tv_score);
        ImageView kv_icon = (ImageView) holder.getView(R.id.iv_item_grid_layout_icon);
        // Shows only on cells that open the rank popup, as decided at the end of the bind.
        ImageView kv_tips = (ImageView) holder.getView(R.id.iv_item_grid_layout_tips);
        kv_value.setText(obj.getV());
        kv_key.setText(obj.getK());
        // Both branches set visibility because holders are reused. GONE, so an absent score
        // or icon takes no space.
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
        // The && short-circuits, so the fragment's queue data is read only for "rank" cells, and
        // for those selectedQueueIndex must be a valid index into game_queues.
        if ("rank".equals(obj.getType()) && !StringUtils.isEmptyList(this.fragment.playerOverview.getGame_queues().get(this.fragment.selectedQueueIndex).getHistory_ranks())) {
            kv_tips.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new HistoryRankClickListener(this));
            return;
        }
        // Clearing the listener stops a recycled holder from keeping the popup click of a rank
        // cell it showed before.
        kv_tips.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemLayoutId(int position, R6KVObj obj) {
        return R.layout.item_grid_layout;
    }
}
