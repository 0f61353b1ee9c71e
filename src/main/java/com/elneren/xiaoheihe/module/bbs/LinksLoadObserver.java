package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSUserLinkListResult;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A page of the user's posts for UserLinkListFragment. */
class LinksLoadObserver extends ResultObserver<BBSUserLinkListResult> {
    private final UserLinkListFragment fragment;

    LinksLoadObserver(UserLinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(BBSUserLinkListResult result) {
        if (fragment.isActive()) {
            fragment.showLinks(result.getResult() != null ? result.getResult().getLinks() : null);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.isActive()) {
            fragment.mRefreshLayout.finishRefresh(0);
            fragment.mRefreshLayout.finishLoadMore(0);
            if (fragment.page == 0) {
                fragment.showError();
            }
        }
        if (fragment.page > 0) {
            fragment.page--;
        }
    }

    @Override
    public void onComplete() {
        if (fragment.isActive()) {
            fragment.mRefreshLayout.finishRefresh(0);
            fragment.mRefreshLayout.finishLoadMore(0);
        }
    }
}
