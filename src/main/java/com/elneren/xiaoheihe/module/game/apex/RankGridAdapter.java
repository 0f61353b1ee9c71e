/*
 * Binds the rank grid's cells with item_grid_layout. Value, label, score and icon are handled as
 * in KvGridAdapter, but there is no divider and each cell has a fixed size. A "rank" cell whose
 * selected queue has history ranks shows a tips icon and gets a RankItemClickListener.
 * fragment.overview and fragment.selectedQueueIndex must therefore resolve to an existing queue
 * whenever such a cell binds.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

class RankGridAdapter extends MultiLayoutRecyclerAdapter<R6KVObj> {
    final ApexGameDataFragment fragment;

    RankGridAdapter(ApexGameDataFragment fragment, Context context, List<R6KVObj> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder helper, R6KVObj item) {
        // Each bind replaces the item's layout params with a full-width cell that is 50dp tall and
        // has 5dp margins on every side. Any size set on the layout's root is overridden.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(fragment.getContext(), 50));
        params.setMargins(DisplayUtils.dp2px(fragment.getContext(), 5), DisplayUtils.dp2px(fragment.getContext(), 5),
                DisplayUtils.dp2px(fragment.getContext(), 5), DisplayUtils.dp2px(fragment.getContext(), 5));

        helper.itemView.setLayoutParams(params);

        TextView tvItemGridLayoutValue = (TextView) helper.getView(R.id.tv_item_grid_layout_value);
        TextView tvItemGridLayoutDesc = (TextView) helper.getView(R.id.tv_item_grid_layout_desc);
        TextView tvScore = (TextView) helper.getView(R.id.tv_score);
        ImageView imgItemGridLayoutIcon = (ImageView) helper.getView(R.id.iv_item_grid_layout_icon);
        ImageView imgItemGridLayoutTips = (ImageView) helper.getView(R.id.iv_item_grid_layout_tips);

        tvItemGridLayoutValue.setText(item.getV());
        tvItemGridLayoutDesc.setText(item.getK());

        // An empty score hides the score view with GONE, so it takes no space in the cell.
        if (!StringUtils.isEmpty(item.getScore())) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(item.getScore());
        } else {
            tvScore.setVisibility(View.GONE);
        }

        // An empty icon URL hides the icon with GONE. The visible branch sets visibility before
        // loading, so a recycled, hidden icon view shows the new image.
        if (!StringUtils.isEmpty(item.getIcon())) {
            imgItemGridLayoutIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getIcon(), imgItemGridLayoutIcon);
        } else {
            imgItemGridLayoutIcon.setVisibility(View.GONE);
        }

        // Both outcomes set the listener, because a recycled holder could otherwise keep a handler
        // from an earlier rank cell.
        if ("rank".equals(item.getType()) && !StringUtils.isEmpty(fragment.overview.getGame_queues().get(fragment.selectedQueueIndex).getHistory_ranks())) {
            imgItemGridLayoutTips.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(new RankItemClickListener(this));
        } else {
            imgItemGridLayoutTips.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemLayoutId(int viewType, R6KVObj item) {
        return R.layout.item_grid_layout;
    }

}
