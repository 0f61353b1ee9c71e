/*
 * Binds key/value stat cells with item_grid_layout_x. Each R6KVObj supplies a value, a label, an
 * optional score and an optional icon. A "rank" cell whose selected queue has history ranks gets a
 * tips icon and a KvItemClickListener. The adapter keeps the fragment so that this check, and the
 * listener, can read fragment.overview and fragment.selectedQueueIndex, which must point at an
 * existing queue whenever a rank cell binds.
 */
package com.elneren.xiaoheihe.module.game.apex;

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

class KvGridAdapter extends MultiLayoutRecyclerAdapter<R6KVObj> {
    final ApexGameDataFragment fragment;

    KvGridAdapter(ApexGameDataFragment fragment, Context context, List<R6KVObj> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder helper, R6KVObj item) {

        View vItemGridLayoutDivider = helper.getView(R.id.v_item_grid_layout_divider);
        vItemGridLayoutDivider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));

        // Only the cell at adapter position 3 hides its divider; positions 0, 1, 2 and 4, for
        // example, show it. Both branches set the visibility because recycled holders keep their
        // previous state.
        if (helper.getAdapterPosition() == 3) {
            vItemGridLayoutDivider.setVisibility(View.GONE);
        } else {
            vItemGridLayoutDivider.setVisibility(View.VISIBLE);
        }

        TextView tvItemGridLayoutValue = (TextView) helper.getView(R.id.tv_item_grid_layout_value);
        TextView tvItemGridLayoutDesc = (TextView) helper.getView(R.id.tv_item_grid_layout_desc);
        TextView tvScore = (TextView) helper.getView(R.id.tv_score);
        ImageView imgItemGridLayoutIcon = (ImageView) helper.getView(R.id.iv_item_grid_layout_icon);
        ImageView imgItemGridLayoutTips = (ImageView) helper.getView(R.id.iv_item_grid_layout_tips);

        tvItemGridLayoutValue.setText(item.getV());
        tvItemGridLayoutDesc.setText(item.getK());

        // An empty score hides the score view with GONE, so it takes no space.
        if (!StringUtils.isEmpty(item.getScore())) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(item.getScore());
        } else {
            tvScore.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.getIcon())) {
            imgItemGridLayoutIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getIcon(), imgItemGridLayoutIcon);
        } else {
            imgItemGridLayoutIcon.setVisibility(View.GONE);
        }

        // The listener is cleared in the else branch so that a recycled holder that showed a rank
        // cell does not keep its click handler.
        if ("rank".equals(item.getType()) && !StringUtils.isEmpty(fragment.overview.getGame_queues().get(fragment.selectedQueueIndex).getHistory_ranks())) {
            imgItemGridLayoutTips.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(new KvItemClickListener(this));
        } else {
            imgItemGridLayoutTips.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemLayoutId(int viewType, R6KVObj item) {
        return R.layout.item_grid_layout_x;
    }

}
