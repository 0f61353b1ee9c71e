package com.elneren.xiaoheihe.view.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For a list that snaps one page at a time: reports the page that a scroll settles on, once each
 * time it changes.
 */
public abstract class PagerScrollListener extends RecyclerView.OnScrollListener {
    private int selected = RecyclerView.NO_POSITION;

    public abstract void onPageSelected(int position);

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != selected) {
            selected = position;
            onPageSelected(position);
        }
    }
}
