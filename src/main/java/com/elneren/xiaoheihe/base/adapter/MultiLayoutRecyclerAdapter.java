package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A list adapter whose rows choose their own layout; bindItem fills a row. Its rows are
 * RVCommonViewHolders, and onBindViewHolder(holder, item) is where a subclass dresses a row around
 * bindItem.
 */
public abstract class MultiLayoutRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    /** The rows' list (the one getDataList gives). */
    protected List<T> dataList;

    public MultiLayoutRecyclerAdapter(Context context, List<T> dataList) {
        super(context, dataList, 0);
        this.dataList = dataList;
    }

    public abstract int getItemLayoutId(int position, T item);

    public abstract void bindItem(ViewHolder h, T item);

    @Override
    public void setDataList(List<T> dataList) {
        super.setDataList(dataList);
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RVCommonAdapter.RVCommonViewHolder(viewType, LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    public void onBindViewHolder(RVCommonAdapter.RVCommonViewHolder holder, T item) {
        bindItem(holder, item);
    }

    @Override
    public void convert(ViewHolder h, T item) {
        onBindViewHolder((RVCommonAdapter.RVCommonViewHolder) h, item);
    }

    @Override
    protected int getLayoutResId(int position, T item) {
        return getItemLayoutId(position, item);
    }
}
