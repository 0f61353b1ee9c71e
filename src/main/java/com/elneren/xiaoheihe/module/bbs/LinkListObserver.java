package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

/** A page of LinkListFragment's posts: shown unless the filter it was asked for has changed since; the host hears each page. */
class LinkListObserver extends ResultObserver<BBSLinkListResult<List<BBSLinkObj>>> {
    private final LinkListFragment fragment;
    private final String topicId;

    LinkListObserver(LinkListFragment fragment, String topicId) {
        this.fragment = fragment;
        this.topicId = topicId;
    }

    @Override
    public void onNext(BBSLinkListResult<List<BBSLinkObj>> result) {
        if (!fragment.isActive() || (fragment.topic == null && !topicId.equals(fragment.topicId))) {
            return;
        }
        List<BBSLinkObj> links = result.getResult() != null ? result.getResult() : new ArrayList<BBSLinkObj>();
        LinkListFragment.callUpdateLinks(fragment, links, fragment.pageOffset > 0, result.getRecs(), result.getRec_topics());
        if (fragment.listener != null) {
            fragment.listener.onLinkListLoaded(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh(0);
        fragment.mRefreshLayout.finishLoadMore(0);
        if (fragment.pageOffset == 0) {
            fragment.showError();
        }
    }

    @Override
    public void onComplete() {
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh(0);
        fragment.mRefreshLayout.finishLoadMore(0);
    }
}
