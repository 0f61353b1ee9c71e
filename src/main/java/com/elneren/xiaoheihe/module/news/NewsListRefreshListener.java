package com.elneren.xiaoheihe.module.news;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pulling down loads the tag's first page again. */
class NewsListRefreshListener implements OnRefreshListener {
    private final NewsListFragment fragment;

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.page = 0;
        fragment.loadNews("0");
    }
}
