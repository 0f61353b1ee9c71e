package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** When the list comes to rest: reports the rows now shown and pauses videos scrolled half out. */
class NewsListScrollListener extends RecyclerView.OnScrollListener {
    private final NewsListFragment fragment;

    NewsListScrollListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportShownItems();
            fragment.playVisibleVideos(1);
        }
    }
}
