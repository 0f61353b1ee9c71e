package com.elneren.xiaoheihe.module.bbs;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Load more: UserLinkListFragment's next page. */
class LoadMoreListener implements OnLoadMoreListener {
    private final UserLinkListFragment fragment;

    LoadMoreListener(UserLinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.page++;
        fragment.loadLinks();
    }
}
