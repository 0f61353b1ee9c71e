package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A page of the friend rank: bound into the list; the pull or load-more ends either way. */
class RankResultObserver extends ResultObserver<Result<FriendRankResultObj>> {
    final FriendRankFragment fragment;

    RankResultObserver(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<FriendRankResultObj> result) {
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
        if (result.getResult() != null) {
            fragment.bindResult(result.getResult());
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isActive()) {
            return;
        }
        super.onError(e);
        fragment.mRefreshLayout.finishRefresh();
        fragment.mRefreshLayout.finishLoadMore();
        fragment.showError();
    }
}
