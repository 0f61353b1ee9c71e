package com.elneren.hbcommon.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/** A list adapter of one row layout whose rows are bound in onBindViewHolder (the app's BaseRecyclerAdapter, convert under that name). */
public abstract class BaseRecyclerAdapter<T> extends com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter<T> {
    public BaseRecyclerAdapter(Context context, List<T> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    public abstract void onBindViewHolder(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(viewType, LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void convert(com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder holder, T item) {
        onBindViewHolder((ViewHolder) holder, item);
    }

    /** The app's row holder, under this adapter's name (Kotlin callers name it through this class). */
    public static class ViewHolder extends com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder {
        public ViewHolder(int layoutResId, View itemView) {
            super(layoutResId, itemView);
        }
    }
}
