/*
 * Binds each news tag into a row, showing its name in tv_reason. It wires a NewsTagClickListener
 * that carries the row position and the tag's key rather than the displayed name.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.news.NewsTagObj;

import java.util.List;

class NewsTagAdapter extends BaseRecyclerAdapter<NewsTagObj> {
    final PublishShortNewsFragment fragment;

    NewsTagAdapter(PublishShortNewsFragment fragment, Context context, List<NewsTagObj> result, int layoutId) {
        super(context, result, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, NewsTagObj obj) {
        int position = holder.getAdapterPosition();
        // The listener later receives this key, not the name.
        String key = obj.getKey();
        holder.setText(R.id.tv_reason, obj.getName());
        holder.getItemView().setOnClickListener(new NewsTagClickListener(this, position, key));
    }
}
