package com.elneren.xiaoheihe.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A list adapter over mDataList with one row layout; onBindViewHolder(holder, item) fills a row.
 * It is a BaseRecyclerAdapter (convert fills a row too), so RVHeaderFooterAdapter can put headers
 * above it.
 */
public abstract class RVCommonAdapter<T> extends BaseRecyclerAdapter<T> {
    protected int mLayoutId;

    public RVCommonAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList, layoutId);
        mLayoutId = layoutId;
    }

    public abstract void onBindViewHolder(RVCommonViewHolder viewHolder, T data);

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder h, T item) {
        onBindViewHolder((RVCommonViewHolder) h, item);
    }

    @NonNull
    @Override
    public RVCommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RVCommonViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    public static class RVCommonViewHolder extends BaseRecyclerAdapter.ViewHolder {
        public RVCommonViewHolder(View itemView) {
            super(0, itemView);
        }

        public RVCommonViewHolder(int layoutResId, View itemView) {
            super(layoutResId, itemView);
        }

        public <V extends View> V findViewById(int id) {
            return getView(id);
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
