package com.elneren.xiaoheihe.module.single;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/** The all-channels list's rows: the channel's icon, name and heat. */
class TopicAdapter extends BaseListAdapter<BBSTopicObj> {
    final AllTopicListFragment fragment;

    TopicAdapter(AllTopicListFragment fragment, Context context, List<BBSTopicObj> topics, int layoutId) {
        super(context, topics, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BBSTopicObj item) {
        holder.getView(R.id.tv_rank).setVisibility(View.GONE);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getHot() != null ? item.getHot().getDesc() : null);
        ImageLoader.loadRoundedImage(item.getPic_url(), holder.getView(R.id.iv_icon), DisplayUtils.dp2px(fragment.activity, 2));
    }
}
