package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter whose rows are bound one item at a time through onBindViewHolder(holder, item):
 * BaseRecyclerAdapter under the name the list pages use.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {
    public BaseListAdapter(Context context, List<T> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    public abstract void onBindViewHolder(ViewHolder viewHolder, T data);

    @Override
    public void convert(ViewHolder h, T item) {
        onBindViewHolder(h, item);
    }
}
