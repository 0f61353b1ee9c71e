package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pulling down loads the first page of comments again. */
class CommentRefreshListener implements OnRefreshListener {
    private final NewsCommentFragment fragment;

    CommentRefreshListener(NewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.initViews();
    }
}
