package com.elneren.xiaoheihe.module.news;

import android.app.Dialog;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.view.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Confirming the delete of one's own comment or reply deletes it and loads the comments again. */
class DeleteReplyDialogListener implements DialogCallback {
    private final NewsCommentFragment fragment;
    private final String id;
    private final boolean isSubComment;

    DeleteReplyDialogListener(NewsCommentFragment fragment, String id, boolean isSubComment) {
        this.fragment = fragment;
        this.id = id;
        this.isSubComment = isSubComment;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        fragment.addDisposable(ApiClient.getApi().deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (fragment.isActive()) {
                            fragment.initViews();
                        }
                    }
                }));
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
