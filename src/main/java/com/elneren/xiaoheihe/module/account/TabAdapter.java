/*
 * Draws the group tabs in the left column from the same list as ActivityAdapter, and highlights
 * the row whose position equals the host's selectedIndex. Every row gets a TabClickListener
 * holding its position, which changes the selection. A change redraws the whole list, so all rows
 * rebind and only one tab stays highlighted.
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

// 标签的adapter
class TabAdapter extends BaseRecyclerAdapter<ActivityGroupObj> {


  final MyActivityActivity activity;

  TabAdapter(MyActivityActivity activity1, Context context, List list,
      int layoutId) {
    super(context, list, layoutId);

    this.activity = activity1;
  }

  @Override
  public void convert(ViewHolder holder, ActivityGroupObj activityGroupObj) {
    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
    int adapterPosition = holder.getAdapterPosition();
    // The selected tab shows the indicator, a white background and 13 dip text; every other tab
    // hides the indicator and uses the topic_index_bg color and 12 dip text.
    if (adapterPosition == activity.selectedIndex) {
      holder.getView(R.id.v_select).setVisibility(View.VISIBLE);
      holder.itemView.setBackgroundResource(R.color.white);
      tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    } else {
      holder.getView(R.id.v_select).setVisibility(View.GONE);
      holder.itemView.setBackgroundResource(R.color.topic_index_bg);
      tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }
    holder.setText(R.id.tv_name, activityGroupObj.getDesc());
    // The position is captured at bind time; the shown code refreshes this list only with
    // notifyDataSetChanged, which rebinds every row with a fresh position.
    holder.itemView.setOnClickListener(new TabClickListener(this, adapterPosition));
  }
}
