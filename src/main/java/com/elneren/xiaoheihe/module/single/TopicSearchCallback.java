package com.elneren.xiaoheihe.module.single;

/** The channel search's answer: its channels replace the list, as a category's do. */
class TopicSearchCallback extends TopicListCallback {
    TopicSearchCallback(AllTopicListFragment fragment) {
        super(fragment);
    }
}
