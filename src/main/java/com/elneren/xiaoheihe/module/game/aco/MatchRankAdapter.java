/*
 * Recycler adapter that draws each match as a fixed-height row showing its rank after a "#" and
 * colours the row by rank tier. Rank "1" gets the strong orange background, other ranks that parse
 * to 3 or less get light orange, and the rest get the divider colour with secondary text. Each
 * bound row gets a MatchItemClickListener, which rebinds that row with its match when clicked.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.ac.DACMatchObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import java.util.List;

class MatchRankAdapter extends BaseRecyclerAdapter<DACMatchObj> {
    final ACOGameDataFragment fragment;
    final int itemHeight;

    MatchRankAdapter(ACOGameDataFragment fragment, Context context, List list, int layoutResId, int itemHeight) {
        super(context, list, layoutResId);
        this.fragment = fragment;
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, DACMatchObj obj) {
        View rootView = holder.getItemView();
        TextView mTvRank = (TextView) holder.getView(R.id.tv_rank);
        // The height is set on every bind so that each row uses the adapter's fixed itemHeight.
        rootView.getLayoutParams().height = itemHeight;
        SpannableString ss = new SpannableString("#" + obj.getRank());
        // Only the "#" character (span 0 to 1) is shrunk to the 12 text-size dimension; the rank
        // digits keep the view's own text size.
        ss.setSpan(new AbsoluteSizeSpan(fragment.activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRank.setText(ss);
        if ("1".equals(obj.getRank())) {
            holder.itemView.setBackgroundResource(R.color.aco_orange);
            mTvRank.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
        } else if (NumberUtils.parseInt(obj.getRank()) <= 3) {
            holder.itemView.setBackgroundResource(R.color.aco_orange_light);
            mTvRank.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
        } else {
            holder.itemView.setBackgroundResource(R.color.divider_color);
            mTvRank.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        }
        // A new listener is attached on each bind, so a recycled row always rebinds the match it
        // currently shows.
        rootView.setOnClickListener(new MatchItemClickListener(MatchRankAdapter.this, rootView, obj));
    }
}
