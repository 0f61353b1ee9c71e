package com.elneren.xiaoheihe.module.news;

import android.widget.Toast;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A sent comment: the editor empties and the comments load again from the first page. */
class SendCommentSubscriber extends ResultObserver<Result> {
    private final NewsActivity activity;

    SendCommentSubscriber(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result result) {
        activity.resetCommentInput();
        Toast.makeText(activity, R.string.comment_sent, Toast.LENGTH_SHORT).show();
        if (activity.commentFragment.isActive()) {
            activity.commentFragment.initViews();
        }
    }
}
