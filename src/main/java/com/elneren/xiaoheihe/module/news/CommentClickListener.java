package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** The comment count shows the comments page. */
class CommentClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    CommentClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vpNewsTag.setCurrentItem(1);
    }
}
