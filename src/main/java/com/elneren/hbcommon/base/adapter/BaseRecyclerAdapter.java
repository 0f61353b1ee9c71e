package com.elneren.hbcommon.base.adapter;

import android.content.Context;

import java.util.List;

/** A list adapter of one row layout whose rows are bound in onBindViewHolder (the app's BaseRecyclerAdapter, convert under that name). */
public abstract class BaseRecyclerAdapter<T> extends com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter<T> {
    public BaseRecyclerAdapter(Context context, List<T> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    public abstract void onBindViewHolder(ViewHolder holder, T item);

    @Override
    public void convert(ViewHolder holder, T item) {
        onBindViewHolder(holder, item);
    }
}
