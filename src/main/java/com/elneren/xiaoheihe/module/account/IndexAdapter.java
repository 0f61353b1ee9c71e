/*
 * Renders the side index of activity groups, one row per group, and highlights the row whose
 * adapter position equals the fragment's mSelectedIndex. Selection state lives in the fragment:
 * each bind only reads it and attaches a listener holding that row's position.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.ActivityGroupObj;

import java.util.List;

class IndexAdapter extends BaseRecyclerAdapter<ActivityGroupObj> {
    final MyActivityFragment fragment;

    IndexAdapter(MyActivityFragment myActivityFragment, Context context, List<ActivityGroupObj> data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = myActivityFragment;
    }

    @Override
    public void convert(ViewHolder holder, ActivityGroupObj obj) {
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        // Captured at bind time for the listener; every selection change calls
        // notifyDataSetChanged, which rebinds rows with current positions.
        int p = holder.getAdapterPosition();
        // Example: with mSelectedIndex 2, row 2 shows v_select on white at 13dp, and every other
        // row hides it on topic_index_bg at 12dp.
        if (p == fragment.mSelectedIndex) {
            holder.getView(R.id.v_select).setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.white);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            holder.getView(R.id.v_select).setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.color.topic_index_bg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        holder.setText(R.id.tv_name, obj.getDesc());
        holder.itemView.setOnClickListener(new IndexClickListener(this, p));
    }
}
