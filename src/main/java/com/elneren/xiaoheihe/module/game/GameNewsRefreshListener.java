package com.elneren.xiaoheihe.module.game;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pulling the game's news list reloads its first page. */
class GameNewsRefreshListener implements OnRefreshListener {
    final GameNewsActivity activity;

    GameNewsRefreshListener(GameNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.pageIndex = 0;
        activity.loadNews();
    }
}
