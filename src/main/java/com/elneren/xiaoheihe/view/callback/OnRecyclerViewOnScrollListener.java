package com.elneren.xiaoheihe.view.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports, on each scroll of a list with a LinearLayoutManager, the position of the first row
 * that is shown (-1 while none is).
 */
public abstract class OnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onPosition(int position);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            onPosition(((LinearLayoutManager) manager).findFirstVisibleItemPosition());
        }
    }
}
