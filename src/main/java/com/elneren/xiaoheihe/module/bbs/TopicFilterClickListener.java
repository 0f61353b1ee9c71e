package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

/** A channel entry of LinkListFragment's filter bar: lists that channel's posts ("-1" all, "-2" followed). */
class TopicFilterClickListener implements View.OnClickListener {
    private final LinkListFragment fragment;

    TopicFilterClickListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.topicId = ((BBSTopicObj) v.getTag()).getTopic_id();
        fragment.updateTopicTabs();
        fragment.pageOffset = 0;
        fragment.showLoading();
        fragment.loadLinks();
    }
}
