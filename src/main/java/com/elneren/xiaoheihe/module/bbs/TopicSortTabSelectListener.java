package com.elneren.xiaoheihe.module.bbs;

/** The sort tabs of a channel's posts: hot, latest, boutique (filter "3") and reported. */
class TopicSortTabSelectListener extends SortTabSelectListener {

    TopicSortTabSelectListener(LinkListFragment fragment) {
        super(fragment, new String[][]{{"1", null}, {"0", null}, {"1", "3"}, {"-1", null}});
    }
}
