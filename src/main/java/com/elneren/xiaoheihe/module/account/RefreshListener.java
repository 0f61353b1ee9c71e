package com.elneren.xiaoheihe.module.account;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull to refresh of the friend rank: its first page again. */
class RefreshListener implements OnRefreshListener {
    final FriendRankFragment fragment;

    RefreshListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.offset = 0;
        fragment.seenRanks.clear();
        fragment.loadFriendRank();
    }
}
