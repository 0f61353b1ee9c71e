/*
 * Draws each row of the topic index list and marks the row whose position equals the fragment's
 * selectedIndex. Each bind reads selectedIndex again, so a notifyDataSetChanged after it changes
 * moves the highlight. Each row gets an IndexClickListener holding its position; a tap on it sets
 * selectedIndex and scrolls the group list.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;

import java.util.List;

class TopicIndexAdapter extends BaseRecyclerAdapter<BBSTopicCategoryObj> {
    /**
     * Owner of selectedIndex and of the group list's layout manager, both of which
     * IndexClickListener changes through this field.
     */
    final TopicListFragment fragment;

    TopicIndexAdapter(TopicListFragment fragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = fragment;
    }

    @Override // com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
    public void convert(BaseRecyclerAdapter.ViewHolder viewHolder, BBSTopicCategoryObj obj) {
        TextView textView = (TextView) viewHolder.getView(R.id.tv_name);
        int adapterPosition = viewHolder.getAdapterPosition();
        // Selected row: marker VISIBLE, white background, 13dip text. Other rows: marker GONE,
        // index background, 12dip text.
        if (adapterPosition == this.fragment.selectedIndex) {
            viewHolder.getView(R.id.v_select).setVisibility(View.VISIBLE);
            viewHolder.itemView.setBackgroundResource(R.color.white);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        } else {
            viewHolder.getView(R.id.v_select).setVisibility(View.GONE);
            viewHolder.itemView.setBackgroundResource(R.color.topic_index_bg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }
        viewHolder.setText(R.id.tv_name, obj.getName());
        // The listener keeps the position from this bind. If rows moved without a rebind, a tap
        // would use the old position.
        viewHolder.itemView.setOnClickListener(new IndexClickListener(this, adapterPosition));
    }
}
