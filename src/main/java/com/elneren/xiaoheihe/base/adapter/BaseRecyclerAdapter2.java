package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter whose rows choose their own layout; bindItem fills a row.
 */
public abstract class BaseRecyclerAdapter2<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter2(Context context, List<T> dataList) {
        super(context, dataList, 0);
    }

    public abstract int getItemLayoutId(int position, T item);

    public abstract void bindItem(ViewHolder h, T item);

    @Override
    public void convert(ViewHolder h, T item) {
        bindItem(h, item);
    }

    @Override
    protected int getLayoutResId(int position, T item) {
        return getItemLayoutId(position, item);
    }
}
