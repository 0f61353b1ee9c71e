package com.elneren.xiaoheihe.module.news;

import android.view.View;
import android.widget.Toast;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.bean.Result;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The reason picked for reporting a news comment: sends the report. */
class ReportReasonListener implements ForbidReasonFragment.ReasonSelectListener {
    private final NewsCommentFragment fragment;
    private final String commentId;

    ReportReasonListener(NewsCommentFragment fragment, String commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public void onReasonSelected(View view, int position, ForbidReasonResult<List<String>> result, String reason) {
        fragment.addDisposable(ApiClient.getApi().reportComment(commentId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result r) {
                        if (fragment.isActive()) {
                            Toast.makeText(fragment.getActivity(), R.string.report_sent, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
