/*
 * Binds ranked match rows. Each row is forced to one height, shows "#" plus the rank with the "#"
 * at a smaller size, is colored by rank, and gets a fresh RankItemClickListener for its match.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.text.Spannable;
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

class RankAdapter extends BaseRecyclerAdapter<DACMatchObj> {
    final int expandedHeight;
    final AcGameDataFragment fragment;

    RankAdapter(AcGameDataFragment fragment, Context context, List list, int itemLayoutId, int expandedHeight) {
        super(context, list, itemLayoutId);
        this.fragment = fragment;
        this.expandedHeight = expandedHeight;
    }

    @Override
    public void convert(ViewHolder holder, DACMatchObj match) {
        View v = holder.getItemView();
        TextView rankView = (TextView) holder.getView(R.id.tv_rank);
        // Every row takes expandedHeight no matter what height its layout declares.
        v.getLayoutParams().height = expandedHeight;

        SpannableString spannableString = new SpannableString("#" + match.getRank());
        // The span covers offset 0 to 1, the "#" only; for rank "7", the text "#7" has a 12-size
        // "#" and a default-size "7".
        spannableString.setSpan(new AbsoluteSizeSpan(fragment.activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankView.setText(spannableString);

        // Rank "1" is matched as a string first and gets red. Any other rank whose parsed value is
        // 3 or less gets pink, so "2" and "3" are pink. Everything else, such as "10", gets the
        // divider color with secondary text.
        if ("1".equals(match.getRank())) {
            holder.itemView.setBackgroundResource(R.color.dac_red);
            rankView.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
        } else if (NumberUtils.parseInt(match.getRank()) <= 3) {
            holder.itemView.setBackgroundResource(R.color.dac_pink);
            rankView.setTextColor(ResourceUtils.getColor(R.color.tablayout_bg));
        } else {
            holder.itemView.setBackgroundResource(R.color.divider_color);
            rankView.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        }

        // The listener is made on each bind with the current view and match, so a recycled row
        // opens the match it now shows, not an earlier one.
        v.setOnClickListener(new RankItemClickListener(this, v, match));
    }
}
