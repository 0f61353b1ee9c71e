package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.lzy.okserver.download.DownloadTask;

/** Goes on with a stopped download of a news row's game; the other download buttons do their own act. */
class ContinueDownloadClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;
    private final DownloadTask task;
    private final BaseListAdapter.ViewHolder holder;
    private final NewsObj news;

    ContinueDownloadClickListener(NewsListFragment fragment, DownloadTask task, BaseListAdapter.ViewHolder holder, NewsObj news) {
        this.fragment = fragment;
        this.task = task;
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        act(task);
        fragment.updateDownloadState(holder, news);
    }

    /** What the button does to the download; the row then shows its new state. */
    protected void act(DownloadTask task) {
        task.start();
    }
}
