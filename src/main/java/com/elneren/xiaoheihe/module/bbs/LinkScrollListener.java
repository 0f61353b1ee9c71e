package com.elneren.xiaoheihe.module.bbs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Scrolling down hides LinkListFragment's write button, up shows it; each stop reports the posts in view. */
class LinkScrollListener extends RecyclerView.OnScrollListener {
    private final LinkListFragment fragment;

    LinkScrollListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportShownLinks();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > fragment.touchSlop) {
            fragment.hideWriteButton();
        } else if (dy < -fragment.touchSlop) {
            fragment.showWriteButton();
        }
    }
}
