package com.elneren.xiaoheihe.module.account;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** The friend rank's next page of 30. */
class LoadMoreListener implements OnLoadMoreListener {
    final FriendRankFragment fragment;

    LoadMoreListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.offset += 30;
        fragment.loadFriendRank();
    }
}
