package com.elneren.xiaoheihe.module.bbs;

/** The posts of a channel picked in the filter: handled as a tab's posts. */
class TopicPostsObserver extends UserPostsObserver {

    TopicPostsObserver(LinkListFragment fragment, boolean clickTab) {
        super(fragment, clickTab);
    }
}
