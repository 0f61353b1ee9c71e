package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The followed channels, as LinkListFragment's filter entries. */
class FollowTopicsObserver extends ResultObserver<Result<BBSTopicIndexObj>> {
    private final LinkListFragment fragment;

    FollowTopicsObserver(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<BBSTopicIndexObj> result) {
        if (fragment.isActive()) {
            LinkListFragment.callUpdateTopicList(fragment, result.getResult());
        }
    }
}
