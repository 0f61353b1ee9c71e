package com.elneren.xiaoheihe.module.favour;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Load more: FavourNewListFragment's next page. */
class LoadMoreListener implements OnLoadMoreListener {
    private final FavourNewListFragment fragment;

    LoadMoreListener(FavourNewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageIndex++;
        fragment.initViews();
    }
}
