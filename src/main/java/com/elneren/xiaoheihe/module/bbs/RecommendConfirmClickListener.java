package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** The confirm button under the recommended users: follows the checked ones. */
class RecommendConfirmClickListener implements View.OnClickListener {
    private final LinkListFragment fragment;

    RecommendConfirmClickListener(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitRecommendSelection();
    }
}
