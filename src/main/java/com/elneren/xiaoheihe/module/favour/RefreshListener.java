package com.elneren.xiaoheihe.module.favour;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull down: FavourNewListFragment's first page again. */
class RefreshListener implements OnRefreshListener {
    private final FavourNewListFragment fragment;

    RefreshListener(FavourNewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageIndex = 0;
        fragment.initViews();
    }
}
