/*
 * Binds each recharge amount in MyHriceActivity's grid. The item at the activity's selectedIndex
 * gets a check icon and an outlined background, and every other item is drawn plain. Each bound
 * item also gets a PriceItemClickListener that carries its position.
 */
package com.elneren.hbwallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.hbwallet.bean.PriceItemObj;

import java.util.List;

class PriceAdapter extends BaseRecyclerAdapter<com.elneren.hbwallet.bean.PriceItemObj> {
    final MyHriceActivity activity;

    PriceAdapter(MyHriceActivity activity, Context context, List<PriceItemObj> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseRecyclerAdapter.ViewHolder holder, final PriceItemObj item) {
        final ViewGroup vgBg = (ViewGroup) holder.getView(R.id.vg_bg);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        ImageView ivChecked = (ImageView) holder.getView(R.id.iv_checked);
        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.getDesc());


        // Both branches set the icon visibility and the background, because a recycled holder may
        // still show the state of another item.
        if (holder.getAdapterPosition() == activity.selectedIndex) {
            ivChecked.setVisibility(View.VISIBLE);
            // The selected look is the same rounded background with a 1.0 stroke in the primary
            // text color added.
            vgBg.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(activity.mContext,
                    R.color.divider_color_concept, 2.0f),
                    activity.mContext,
                    R.color.text_primary_color, 1.0f));
        } else {
            ivChecked.setVisibility(View.GONE);
            vgBg.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(activity.mContext, R.color.divider_color_concept, 2.0f));
        }


        // The position is captured at bind time; PriceItemClickListener calls notifyDataSetChanged
        // after each selection, so every item is rebound with its current position.
        final int position = holder.getAdapterPosition();

        holder.itemView.setOnClickListener(new PriceItemClickListener(this, position));

    }
}
