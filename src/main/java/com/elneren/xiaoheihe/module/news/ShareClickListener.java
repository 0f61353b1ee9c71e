package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** The title bar's share button. */
class ShareClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    ShareClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareNews();
    }
}
