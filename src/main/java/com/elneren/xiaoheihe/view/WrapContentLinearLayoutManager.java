package com.elneren.xiaoheihe.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout for lists whose data changes while a layout runs (the chat room's
 * messages): a layout that finds the adapter's count changed under it is dropped, and the next
 * one shows the new rows.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the rows changed during this layout; the pending notify lays them out again
        }
    }
}
