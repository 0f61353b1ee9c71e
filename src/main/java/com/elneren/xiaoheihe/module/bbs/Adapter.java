/*
 * Binds one ranked link row. It loads the first thumbnail, fills in the comment count and title,
 * sets the tag row's spacing from the title's height, colours and numbers the rank badge, shows or
 * hides the topic line and sets a click listener. Image mode and the activity come from the
 * LinkRankingFragment passed in, so rows follow that fragment's state at bind time.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.module.account.utils.RankColorUtils;

import java.util.List;

class Adapter extends BaseRecyclerAdapter<BBSLinkObj> {
    final LinkRankingFragment fragment;

    Adapter(LinkRankingFragment fragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, BBSLinkObj item) {
        // Only the first thumbnail is shown. Loading is switched off while the fragment is in
        // no-image mode, and a row with no thumbs leaves the image view as it was.
        if (!StringUtils.isEmpty(item.getThumbs())) {
            ImageLoader.loadImage(!this.fragment.noImageMode, (String) item.getThumbs().get(0), (ImageView) holder.getView(R.id.iv_img), DisplayUtils.dp2px(this.fragment.activity, 2.0F));
        }
        holder.setText(R.id.tv_comment, item.getComment_num());
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        tvTitle.setText(item.getTitle());
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) ((ViewGroup) holder.getView(R.id.vg_tags)).getLayoutParams();
        // A title that spans more than one line gives the tag row a 2dp top margin; a single line
        // gives it 6dp.
        if (tvTitle.getLineCount() > 1) {
            layout.setMargins(0, DisplayUtils.dp2px(this.fragment.activity, 2.0F), 0, 0);
        } else {
            layout.setMargins(0, DisplayUtils.dp2px(this.fragment.activity, 6.0F), 0, 0);
        }
        GradientTextView tvRank = (GradientTextView) holder.getView(R.id.tv_rank);
        RankColorUtils.getRankColors(holder.getAdapterPosition() + 1);
        // The rank is the adapter position plus one, so the row at position 0 is ranked 1. It gets
        // the colour pair for rank 1, drawn from bottom-left to top-right.
        Pair<Integer, Integer> color = RankColorUtils.getRankColors(holder.getAdapterPosition() + 1);
        tvRank.setColors(((Integer) color.first).intValue(), ((Integer) color.second).intValue(), GradientDrawable.Orientation.BL_TR);
        tvRank.setText((holder.getAdapterPosition() + 1) + "");
        if (StringUtils.isEmpty(item.getTopics())) {
            // GONE, so no topics frees the row's space.
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(item.getTopic().getName());
            tv_desc.setVisibility(View.VISIBLE);
        }
        // Each bind makes a new listener that holds this row's item, so a recycled view opens the
        // link it now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, item));
    }
}
