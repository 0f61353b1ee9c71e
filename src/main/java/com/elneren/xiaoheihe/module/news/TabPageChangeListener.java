package com.elneren.xiaoheihe.module.news;

import androidx.viewpager.widget.ViewPager;

/** Moving between the article and its comments closes an open editor. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final NewsActivity activity;

    TabPageChangeListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.closeCommentEditor();
    }
}
