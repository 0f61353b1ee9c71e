/*
 * Shows a list of stat rows in a RecyclerView, choosing for each row between a plain layout and an
 * accent layout and filling in a score, rank, value and description. getItemLayoutId marks the
 * first row and the row at accentIndex as accent rows, unless accentIndex is -1. bindItem reads
 * the chosen layout back from the holder to decide whether to paint the background. That
 * background comes from accentColor when it is set, otherwise from PUBGColorHelper using
 * colorSeason and colorKey, so the setters take effect on the next bind.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGDataObj;
import com.elneren.xiaoheihe.module.game.pubg.click.PUBGColorHelper;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

public class PUBGDataAdapter extends MultiLayoutRecyclerAdapter<PUBGDataObj> {
    /**
     * -1 turns accent rows off entirely; any other value makes index 0 and this index accent rows.
     */
    private int accentIndex = -1;
    /**
     * While this is empty, accent rows keep the background their layout gives them.
     */
    private String colorKey = "";
    /**
     * Only the five-argument constructor sets this; otherwise PUBGColorHelper receives null for
     * it.
     */
    private String colorSeason;
    /**
     * When non-null, this color replaces the helper's color on every accent row.
     */
    private Integer accentColor;

    public PUBGDataAdapter(Context context, List<PUBGDataObj> items, int accentIndex) {
        super(context, items);
        this.accentIndex = accentIndex;
    }

    public PUBGDataAdapter(Context context, List<PUBGDataObj> items, int accentIndex, String colorKey) {
        this(context, items, accentIndex);
        this.colorKey = colorKey;
    }

    public PUBGDataAdapter(Context context, List<PUBGDataObj> items, int accentIndex, String colorKey, String colorSeason) {
        // Chains to the three-argument constructor so accentIndex is set before both color fields.
        this(context, items, accentIndex);
        this.colorKey = colorKey;
        this.colorSeason = colorSeason;
    }

    @Override
    public int getItemLayoutId(int index, PUBGDataObj obj) {
        // Example: accentIndex 3 gives accent rows at 0 and 3, accentIndex 0 gives only row 0, and
        // -1 gives none.
        if (accentIndex != -1 && (index == 0 || index == accentIndex)) {
            return R.layout.item_pubg_data_accent;
        }
        return R.layout.item_pubg_data;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, PUBGDataObj obj) {
        if (holder.getLayoutId() == R.layout.item_pubg_data_accent) {
            if (!StringUtils.isEmpty(colorKey)) {
                holder.itemView.setBackgroundColor(accentColor != null ? accentColor : PUBGColorHelper.getAccentColor(colorSeason, colorKey));
            }
        }
        TextView tvScore = (TextView) holder.getView(R.id.tv_score);
        // Three cases follow. A score goes into tv_score, styled by the helper, with the rank in
        // tv_rank if there is one. A rank alone moves into tv_score at a smaller size and tv_rank
        // is hidden. With neither, both views are hidden.
        if (!StringUtils.isEmpty(obj.getScore())) {
            tvScore.setVisibility(View.VISIBLE);

            tvScore.setText(obj.getScore());
            // View.setAlpha exists only from API level 11 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tvScore.setAlpha(PUBGColorHelper.getScoreAlpha(obj.getScore()));
            }
            tvScore.setTextColor(PUBGColorHelper.getScoreColor(obj.getScore()));
            // The size is set on every bind because the rank-only branch shrinks this recycled
            // view to 8dp.
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            if (!StringUtils.isEmpty(obj.getRank())) {
                holder.setText(R.id.tv_rank, obj.getRank());
                holder.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_rank).setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(obj.getRank())) {
            tvScore.setVisibility(View.VISIBLE);

            tvScore.setText(obj.getRank());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Resets any score alpha left over when this view was bound to a scored row
                // before.
                tvScore.setAlpha(1);
            }
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            if (holder.getLayoutId() != R.layout.item_pubg_data_accent) {
                tvScore.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            }
            holder.getView(R.id.tv_rank).setVisibility(View.GONE);
        } else {
            tvScore.setVisibility(View.GONE);
            holder.getView(R.id.tv_rank).setVisibility(View.GONE);
        }
        // Value and description are written in every case, whatever the score and rank hold.
        holder.setText(R.id.tv_value, obj.getValue());
        holder.setText(R.id.tv_desc, obj.getDesc());
    }

    public void updateItems(List<PUBGDataObj> items) {
        // Keeps a reference to the caller's list as the backing list, then redraws every row.
        this.mDataList = items;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; rows pick up the new key when they are next bound.
     */
    public void setColorKey(String colorKey) {
        this.colorKey = colorKey;
    }

    /**
     * Like setColorKey, this applies only to rows bound after the call.
     */
    public void setAccentColor(Integer color) {
        this.accentColor = color;
    }

}
