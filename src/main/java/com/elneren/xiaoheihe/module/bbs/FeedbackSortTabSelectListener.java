package com.elneren.xiaoheihe.module.bbs;

/**
 * The sort tabs of the feedback posts: hot, latest, completed (filter "4", a choice) and the
 * user's own feedback (sort "-1", which lists the user's posts).
 */
class FeedbackSortTabSelectListener extends SortTabSelectListener {

    FeedbackSortTabSelectListener(LinkListFragment fragment) {
        super(fragment, new String[][]{{"1", null}, {"0", null}, {"1", "4"}, {"-1", null}});
    }
}
