package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.lzy.okserver.download.DownloadTask;

/** The button left of a download's progress. */
class ProgressLeftButtonClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;
    private final DownloadTask task;
    private final BaseListAdapter.ViewHolder holder;
    private final NewsObj news;

    ProgressLeftButtonClickListener(NewsListFragment fragment, DownloadTask task, BaseListAdapter.ViewHolder holder, NewsObj news) {
        this.fragment = fragment;
        this.task = task;
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        // The bar beside the progress pauses a running download and starts any other.
        if (task.progress.status == 2) {
            task.pause();
        } else {
            task.start();
        }
        fragment.updateDownloadState(holder, news);
    }
}
