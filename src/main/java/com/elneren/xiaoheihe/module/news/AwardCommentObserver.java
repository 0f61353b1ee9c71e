package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** An award given (or taken back) to a comment: the list loads again to show the new count. */
class AwardCommentObserver extends ResultObserver<Result> {
    private final NewsCommentFragment fragment;
    private final String commentType;

    AwardCommentObserver(NewsCommentFragment fragment, String commentType) {
        this.fragment = fragment;
        this.commentType = commentType;
    }

    @Override
    public void onNext(Result result) {
        if (fragment.isActive()) {
            fragment.initViews();
        }
    }
}
