package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Scrolling the comments closes the comment editor of the news screen. */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    private final NewsCommentFragment fragment;

    CommentScrollListener(NewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.getActivity() instanceof NewsActivity) {
            ((NewsActivity) fragment.getActivity()).closeCommentEditor();
        }
    }
}
