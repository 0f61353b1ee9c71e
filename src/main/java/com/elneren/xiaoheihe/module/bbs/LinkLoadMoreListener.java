package com.elneren.xiaoheihe.module.bbs;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Load more: LinkListFragment's next page, one page size further. */
class LinkLoadMoreListener implements OnLoadMoreListener {
    private final LinkListFragment fragment;

    LinkLoadMoreListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageOffset += fragment.pageSize;
        fragment.loadLinks();
    }
}
