package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** A tap beside the open editor closes it. */
class TranslucentClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    TranslucentClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeCommentEditor();
    }
}
