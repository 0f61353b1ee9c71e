package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.lzy.okserver.download.DownloadTask;

/** Goes on with a paused download of a news row's game. */
class ResumeDownloadClickListener extends ContinueDownloadClickListener {
    ResumeDownloadClickListener(NewsListFragment fragment, DownloadTask task, BaseListAdapter.ViewHolder holder, NewsObj news) {
        super(fragment, task, holder, news);
    }
}
