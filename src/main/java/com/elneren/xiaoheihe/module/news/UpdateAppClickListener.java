package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.news.NewsObj;

import java.lang.ref.WeakReference;

/** Downloads the game of a news row (the row's button then follows the download). */
class UpdateAppClickListener implements View.OnClickListener {
    private final NewsListFragment fragment;
    private final BaseListAdapter.ViewHolder holder;
    private final NewsObj news;

    UpdateAppClickListener(NewsListFragment fragment, BaseListAdapter.ViewHolder holder, NewsObj news) {
        this.fragment = fragment;
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedNews = news;
        fragment.holderRef = new WeakReference<>(holder);
        fragment.startDownload();
    }
}
