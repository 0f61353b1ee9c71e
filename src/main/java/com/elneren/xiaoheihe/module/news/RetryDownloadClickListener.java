package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.lzy.okserver.download.DownloadTask;

/** Downloads a news row's game again after an error. */
class RetryDownloadClickListener extends ContinueDownloadClickListener {
    RetryDownloadClickListener(NewsListFragment fragment, DownloadTask task, BaseListAdapter.ViewHolder holder, NewsObj news) {
        super(fragment, task, holder, news);
    }

    @Override
    protected void act(DownloadTask task) {
        task.restart();
    }
}
