package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/**
 * Forwards the click to the fragment, which handles the topic.
 */
class PostDetailTopicClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;

    PostDetailTopicClickListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTopicClick();
    }
}
