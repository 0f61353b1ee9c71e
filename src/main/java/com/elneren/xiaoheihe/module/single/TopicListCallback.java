package com.elneren.xiaoheihe.module.single;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.TopicListObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** A channel list's answer (a category or a search): its channels replace the list. */
class TopicListCallback extends ResultObserver<Result<TopicListObj>> {
    final AllTopicListFragment fragment;

    TopicListCallback(AllTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Result<TopicListObj> result) {
        if (!fragment.isActive() || result.getResult() == null || result.getResult().getTopics() == null) {
            return;
        }
        fragment.topics.clear();
        fragment.topics.addAll(result.getResult().getTopics());
        fragment.mRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
