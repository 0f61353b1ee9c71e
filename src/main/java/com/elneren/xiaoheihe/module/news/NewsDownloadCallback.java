package com.elneren.xiaoheihe.module.news;

import android.app.Activity;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.util.download.DownloadHelper;

/** The download buttons of a news list's game rows, drawn by the list page. */
class NewsDownloadCallback implements DownloadHelper.Callback {
    private final NewsListFragment fragment;
    private final Activity activity;

    NewsDownloadCallback(NewsListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void bindDownloadButton(BaseListAdapter.ViewHolder holder, NewsObj news) {
        if (activity != null && !activity.isFinishing()) {
            fragment.updateDownloadState(holder, news);
        }
    }
}
