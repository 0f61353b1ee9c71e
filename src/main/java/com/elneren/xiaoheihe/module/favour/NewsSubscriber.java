package com.elneren.xiaoheihe.module.favour;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.List;

/** The answer of getFavourNews: a page of the favoured news for FavourNewListFragment. */
class NewsSubscriber extends ResultObserver<Result<List<NewsObj>>> {
    final FavourNewListFragment fragment;

    NewsSubscriber(FavourNewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<List<NewsObj>> result) {
        fragment.updateList(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
        fragment.showError();
    }

    @Override
    public void onComplete() {
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
    }
}
