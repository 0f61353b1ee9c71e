package com.elneren.xiaoheihe.module.news;

import android.app.Activity;

import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;

import java.util.List;

/**
 * The rows of a tag's news page, with their download buttons; a tap opens the row (NewsListAdapter).
 */
class NewsListFragmentAdapter extends NewsListAdapter {
    NewsListFragmentAdapter(NewsListFragment fragment, Activity activity, List<NewsObj> newsList, String tag,
                            boolean recommendTab, boolean showTag) {
        super(activity, newsList, fragment.getDownloadHelper());
    }
}
