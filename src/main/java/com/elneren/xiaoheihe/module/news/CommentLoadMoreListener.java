package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Pulling up loads the next page of comments (the offset moves on by the page size). */
class CommentLoadMoreListener implements OnLoadMoreListener {
    private final NewsCommentFragment fragment;

    CommentLoadMoreListener(NewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.mPage += fragment.mPageSize;
        fragment.loadComments();
    }
}
