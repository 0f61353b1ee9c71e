package com.elneren.hbcommon.base.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/** A list adapter whose rows choose their own layouts (see SimpleRecyclerAdapter). */
public abstract class RecyclerBaseAdapter<T> extends BaseRecyclerAdapter<T> {
    public RecyclerBaseAdapter(Context context, List<T> list) {
        super(context, list, 0);
    }
}
