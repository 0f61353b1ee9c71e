package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter whose rows choose their own layout.
 */
public abstract class BaseRecyclerAdapter2<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter2(Context context, List<T> dataList) {
        super(context, dataList, 0);
    }

    public abstract int getItemLayoutId(int position, T item);

    @Override
    protected int getLayoutResId(int position, T item) {
        return getItemLayoutId(position, item);
    }
}
