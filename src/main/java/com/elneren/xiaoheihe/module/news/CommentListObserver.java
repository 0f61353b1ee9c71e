package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.news.NewsCommentResult;
import com.elneren.xiaoheihe.bean.news.NewsCommentResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A page of a news item's comments, with the comment it was opened at (first page only). */
class CommentListObserver extends ResultObserver<NewsCommentResult<NewsCommentResultObj>> {
    private final NewsCommentFragment fragment;

    CommentListObserver(NewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(NewsCommentResult<NewsCommentResultObj> result) {
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
        NewsCommentResultObj comments = result.getResult();
        fragment.onCommentsLoaded(comments == null ? null : comments.getComments(),
                comments == null ? null : comments.getCurrent_comment());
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
