package com.elneren.xiaoheihe.module.bbs;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull to refresh: UserLinkListFragment's first page again. */
class UserLinkRefreshListener implements OnRefreshListener {
    private final UserLinkListFragment fragment;

    UserLinkRefreshListener(UserLinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 0;
        fragment.loadLinks();
    }
}
