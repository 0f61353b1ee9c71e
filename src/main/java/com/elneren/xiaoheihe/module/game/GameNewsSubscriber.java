package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.List;

/** The answer of game/get_game_news/: a page of the game's news for the list. */
class GameNewsSubscriber extends ResultObserver<Result<List<NewsObj>>> {
    final GameNewsActivity activity;

    GameNewsSubscriber(GameNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<List<NewsObj>> result) {
        activity.showNews(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.mRefreshLayout.finishRefresh();
        activity.mRefreshLayout.finishLoadMore();
        activity.showError();
    }

    @Override
    public void onComplete() {
        activity.mRefreshLayout.finishRefresh();
        activity.mRefreshLayout.finishLoadMore();
    }
}
