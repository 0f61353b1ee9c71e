package com.elneren.xiaoheihe.module.news;

import android.widget.Toast;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A sent reply: the comments load again from the first page. */
class SendReplyObserver extends ResultObserver<Result> {
    private final NewsCommentFragment fragment;

    SendReplyObserver(NewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result result) {
        if (fragment.isActive()) {
            Toast.makeText(fragment.getActivity(), R.string.comment_sent, Toast.LENGTH_SHORT).show();
            fragment.initViews();
        }
    }
}
