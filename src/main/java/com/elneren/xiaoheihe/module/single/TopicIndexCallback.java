package com.elneren.xiaoheihe.module.single;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The topic index's answer: shows its channels and ends a pull-to-refresh. */
class TopicIndexCallback extends ResultObserver<Result<BBSTopicIndexObj>> {
    final AllTopicListFragment fragment;

    TopicIndexCallback(AllTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<BBSTopicIndexObj> result) {
        if (!fragment.isActive()) {
            return;
        }
        fragment.mRefreshLayout.finishRefresh();
        fragment.showTopics(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.isActive()) {
            fragment.mRefreshLayout.finishRefresh();
            fragment.showError();
        }
    }
}
