package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.news.FeedsResult;
import com.elneren.xiaoheihe.bean.news.NewsListResult;
import com.elneren.xiaoheihe.network.ResultObserver;

/** Hands a page of a tag's news to its list; the answer's lastval is the next page's cursor. */
class NewsListObserver extends ResultObserver<NewsListResult<FeedsResult>> {
    private final NewsListFragment fragment;
    private final String actionType;

    NewsListObserver(NewsListFragment fragment, String actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onNext(NewsListResult<FeedsResult> result) {
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
        FeedsResult feeds = result.getResult();
        // The first answer of a page is its initial load: no update tips for it.
        boolean initial = fragment.newsList.isEmpty();
        if (feeds != null && feeds.getLastval() != null) {
            fragment.cursor = feeds.getLastval();
        }
        fragment.appendNews(feeds == null ? null : feeds.getList(), initial, actionType);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.isActive()) {
            fragment.mRefreshLayout.finishRefresh();
            fragment.mRefreshLayout.finishLoadMore();
            fragment.showError();
        }
    }
}
