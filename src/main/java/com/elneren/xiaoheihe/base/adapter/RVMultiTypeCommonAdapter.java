package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter whose rows choose their own layout: getLayoutId gives a row's layout, which is also
 * its view type.
 */
public abstract class RVMultiTypeCommonAdapter<T> extends RVCommonAdapter<T> {
    public RVMultiTypeCommonAdapter(Context context, List<T> dataList) {
        super(context, dataList, 0);
    }

    public abstract int getLayoutId(int position, T data);

    @Override
    protected int getLayoutResId(int position, T item) {
        return getLayoutId(position, item);
    }
}
