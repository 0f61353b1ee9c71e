package com.elneren.xiaoheihe.view.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the position of the first visible row of a list with a LinearLayoutManager each time the
 * list scrolls.
 */
public abstract class OnRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onPosition(int position);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            onPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
