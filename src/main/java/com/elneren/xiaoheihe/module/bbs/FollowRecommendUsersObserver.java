package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The checked users are followed: the loading dialog closes and the posts of the followed load. */
class FollowRecommendUsersObserver extends ResultObserver<Result> {
    private final LinkListFragment fragment;

    FollowRecommendUsersObserver(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result result) {
        dismissDialog();
        if (fragment.isActive()) {
            fragment.pageOffset = 0;
            fragment.loadLinks();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissDialog();
    }

    private void dismissDialog() {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
