package com.elneren.xiaoheihe.module.game;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** The end of the game's news list asks for the next 30. */
class GameNewsLoadMoreListener implements OnLoadMoreListener {
    final GameNewsActivity activity;

    GameNewsLoadMoreListener(GameNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.pageIndex += 30;
        activity.loadNews();
    }
}
