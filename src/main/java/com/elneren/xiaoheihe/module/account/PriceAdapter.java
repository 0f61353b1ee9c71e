/*
 * Draws each recharge amount cell in the price grid and makes it selectable. convert sets the
 * title and description. It then compares the holder's adapter position with the activity's
 * selectedPriceIndex to choose between the outlined, checked look and the plain look. Each bind
 * attaches a new PriceItemClickListener for that position.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.PriceItemObj;
import com.elneren.xiaoheihe.utils.DrawableUtils;

import java.util.List;

class PriceAdapter extends BaseRecyclerAdapter<PriceItemObj> {
    final MyHriceActivity activity;

    PriceAdapter(MyHriceActivity target, Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = target;
    }

    @Override
    public void convert(ViewHolder holder, PriceItemObj item) {
        ViewGroup vg_bg = (ViewGroup) holder.getView(R.id.vg_bg);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView iv_checked = (ImageView) holder.getView(R.id.iv_checked);
        tv_title.setText(item.getTitle());
        tv_desc.setText(item.getDesc());
        // Only the selected cell gets the check mark and the extra stroke on top of the rounded
        // background. Every other cell resets both, so recycled views do not keep an old
        // selection.
        if (holder.getAdapterPosition() == activity.selectedPriceIndex) {
            iv_checked.setVisibility(View.VISIBLE);
            vg_bg.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(activity.context, R.color.divider_color_concept, 2.f), activity.context, R.color.text_primary_color, 1.0F));
        } else {
            iv_checked.setVisibility(View.GONE);
            vg_bg.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(activity.context, R.color.divider_color_concept, 2.f));
        }
        // The position is read at bind time and kept by the listener. notifyDataSetChanged after
        // each selection or reload rebinds the cells and refreshes it.
        final int position = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(new PriceItemClickListener(this, position));
    }
}
