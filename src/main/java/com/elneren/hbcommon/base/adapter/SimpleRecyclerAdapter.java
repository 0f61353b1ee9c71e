package com.elneren.hbcommon.base.adapter;

import android.content.Context;

import java.util.List;

/** A list adapter that asks each row for its layout and binds it with the row's item. */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerBaseAdapter<T> {
    public SimpleRecyclerAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public abstract int getItemLayoutId(int viewType, T obj);

    public abstract void onBindViewHolder(ViewHolder holder, T obj);

    @Override
    protected int getLayoutResId(int position, T item) {
        return getItemLayoutId(0, item);
    }

    @Override
    public void convert(ViewHolder holder, T item) {
        onBindViewHolder(holder, item);
    }
}
