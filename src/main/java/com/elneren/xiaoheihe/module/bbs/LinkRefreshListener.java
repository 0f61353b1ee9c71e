package com.elneren.xiaoheihe.module.bbs;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull to refresh: LinkListFragment's first page again. */
class LinkRefreshListener implements OnRefreshListener {
    private final LinkListFragment fragment;

    LinkRefreshListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageOffset = 0;
        fragment.loadLinks();
    }
}
