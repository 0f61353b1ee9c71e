package com.elneren.xiaoheihe.module.single;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull to refresh: loads the index again and tells the other channel pages to refresh. */
class TopicRefreshListener implements OnRefreshListener {
    final AllTopicListFragment fragment;

    TopicRefreshListener(AllTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadTopics();
        fragment.sendRefreshBroadcast();
    }
}
