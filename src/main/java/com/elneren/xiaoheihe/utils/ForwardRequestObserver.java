package com.elneren.xiaoheihe.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.List;

/**
 * The answer to a forward: closes the progress dialog; success tells the other pages and closes
 * the forward editor (ShareUtils.sendForwardSuccess), a failure says so. The request list and the
 * forwarded content are kept for the caller.
 */
final class ForwardRequestObserver extends ResultObserver<Result<ResultVerifyInfoObj>> {
    final Context context;
    final ProgressDialog progressDialog;
    final List<io.reactivex.disposables.Disposable> requests;
    final String forwardId;
    final StringBuilder desc;
    final List<String> hashtags;

    ForwardRequestObserver(Context context, ProgressDialog progressDialog, List<io.reactivex.disposables.Disposable> requests,
                           String forwardId, StringBuilder desc, List<String> hashtags) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.requests = requests;
        this.forwardId = forwardId;
        this.desc = desc;
        this.hashtags = hashtags;
    }

    @Override
    public void onNext(Result<ResultVerifyInfoObj> result) {
        if (!ShareUtils.isActivityActive(context)) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ShareUtils.sendForwardSuccess(context);
    }

    @Override
    public void onError(Throwable e) {
        if (!ShareUtils.isActivityActive(context)) {
            return;
        }
        super.onError(e);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(R.string.forward_fail);
    }
}
