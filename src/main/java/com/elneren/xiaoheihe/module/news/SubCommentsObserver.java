package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.NewsCommentResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.SubCommentView;

/** The replies of a comment, shown under it. */
class SubCommentsObserver extends ResultObserver<Result<NewsCommentResultObj>> {
    private final NewsCommentFragment fragment;
    private final SubCommentView commentView;

    SubCommentsObserver(NewsCommentFragment fragment, SubCommentView commentView) {
        this.fragment = fragment;
        this.commentView = commentView;
    }

    @Override
    public void onNext(Result<NewsCommentResultObj> result) {
        if (fragment.isActive() && result.getResult() != null) {
            commentView.setComments(result.getResult().getComments());
        }
    }
}
