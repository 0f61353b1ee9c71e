package com.elneren.xiaoheihe.module.news;

import android.view.View;

/** The title bar's star: adds the news to the favourites or takes it out. */
class CollectClickListener implements View.OnClickListener {
    private final NewsActivity activity;

    CollectClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCollectClick();
    }
}
