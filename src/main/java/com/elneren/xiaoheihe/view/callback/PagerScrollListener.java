package com.elneren.xiaoheihe.view.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For a list that snaps one page at a time: reports the page that a scroll or a jump settles on, once each
 * time it changes.
 */
public abstract class PagerScrollListener extends RecyclerView.OnScrollListener {
    private int selected = RecyclerView.NO_POSITION;

    public abstract void onPageSelected(int position);

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report(recyclerView);
        }
    }

    /** A jump (scrollToPosition) and the first layout scroll while the list is idle. */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            report(recyclerView);
        }
    }

    private void report(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != selected) {
            selected = position;
            onPageSelected(position);
        }
    }
}
