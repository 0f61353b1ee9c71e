package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Pulling up loads the next page: the offset moves on by the page size (30). */
class NewsListLoadMoreListener implements OnLoadMoreListener {
    private final NewsListFragment fragment;

    NewsListLoadMoreListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.page += 30;
        fragment.loadNews("1");
    }
}
