package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

/**
 * Binds topic rows, each with a rounded icon, a name and an optional hot description, in one fixed
 * row layout. It fixes the row height and attaches a TopicItemClickListener per bind. Only rows
 * whose layout id is the topic layout are bound; that matches every item returned by
 * getItemLayoutId.
 */
public class TopicListAdapter extends MultiLayoutRecyclerAdapter<BBSTopicObj> {

    public TopicListAdapter(Context context, List<BBSTopicObj> list) {
        super(context, list);
    }

    @Override
    public void bindItem(ViewHolder holder, final BBSTopicObj topic) {
        if (holder.getLayoutId() == R.layout.item_bbs_topic) {

            ImageView iv_icon = holder.getView(R.id.iv_icon);
            View vg_hot_desc = holder.getView(R.id.vg_hot_desc);

            Context context = iv_icon.getContext();

            // The height is written only when it differs, which forces a fixed 46dp row whatever
            // the layout file declares.
            if (holder.itemView.getLayoutParams().height != DisplayUtils.dp2px(context, 46f)) {
                holder.itemView.getLayoutParams().height = DisplayUtils.dp2px(context, 46f);
            }

            ImageLoader.loadRoundedImage(topic.getPic_url(), iv_icon, DisplayUtils.dp2px(context, 2f));

            holder.setText(R.id.tv_name, topic.getName());

            // A missing hot object yields null, which StringUtils.isEmpty treats like an empty
            // description, so the text view is hidden.
            String hot_desc = topic.getHot() != null ? topic.getHot().getDesc() : null;

            if (!StringUtils.isEmpty(hot_desc)) {
                holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_desc, hot_desc);
            } else {
                holder.getView(R.id.tv_desc).setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new TopicItemClickListener(this, context, topic));

            // INVISIBLE keeps the area's space in the row, so this topic's row keeps the same
            // shape as the others.
            if ("57990".equals(topic.getTopic_id())) {
                // the hot description area stays hidden for this topic
                vg_hot_desc.setVisibility(View.INVISIBLE);
            } else {
                vg_hot_desc.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemLayoutId(int position, BBSTopicObj t) {
        return R.layout.item_bbs_topic;
    }
}
