/*
 * Binds CODWZMatchObj items to fixed-height rows that show the match rank. For each row, convert
 * applies the height, formats the rank text, picks background and text colours by rank, and
 * attaches a MatchItemClickListener. That listener handles the tap and may later swap itself for a
 * details listener.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import java.util.List;

class MatchRankAdapter extends BaseRecyclerAdapter<CODWZMatchObj> {
    /**
     * Row height in pixels, written into each item's layout params on every bind.
     */
    final int itemHeight;
    final CODWZGameDataFragment fragment;

    MatchRankAdapter(CODWZGameDataFragment fragment, Context context, List<CODWZMatchObj> list, int layoutRes, int height) {
        super(context, list, layoutRes);
        this.fragment = fragment;
        this.itemHeight = height;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, CODWZMatchObj item) {
        View root = holder.getItemView();
        TextView mTv = (TextView) holder.getView(R.id.tv_rank);
        ViewGroup.LayoutParams vglp = root.getLayoutParams();
        // Set on every bind, because a recycled row keeps whatever params an earlier item left it.
        vglp.height = itemHeight;

        // Ranks above 99 are shown bare. Smaller ranks get a leading '#' that alone is shrunk to
        // the 12 text size: rank "7" becomes "#7", with the span covering only index 0 to 1.
        if (NumberUtils.parseInt(item.getRank()) > 99) {
            mTv.setText(item.getRank());
        } else {
            SpannableString s = new SpannableString("#" + item.getRank());
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(fragment.activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            s.setSpan(textSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv.setText(s);
        }
        // Rank "1" gets the strong blue background and rank 2 or 3 the light blue, both with
        // tablayout_bg text. Any other rank gets the divider colour with secondary text. The first
        // check compares the raw string, and the second compares the parsed number.
        if ("1".equals(item.getRank())) {
            holder.itemView.setBackgroundResource(R.color.codwz_blue);
            mTv.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
        } else {
            if (NumberUtils.parseInt(item.getRank()) <= 3) {
                holder.itemView.setBackgroundResource(R.color.codwz_blue_light);
                mTv.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
            } else {
                holder.itemView.setBackgroundResource(R.color.divider_color);
                mTv.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            }
        }
        // A fresh listener is made on every bind, so a recycled row always refers to the item it
        // currently shows.
        root.setOnClickListener(new MatchItemClickListener(this, item, root));
    }
}
