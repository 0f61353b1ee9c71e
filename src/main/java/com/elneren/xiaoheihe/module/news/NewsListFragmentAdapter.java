package com.elneren.xiaoheihe.module.news;

import android.app.Activity;
import android.content.Intent;

import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import java.util.List;

/**
 * The rows of a tag's news page. A tap opens the row: a post (content types 1 and 2) on the post page,
 * a news item as a web page.
 */
class NewsListFragmentAdapter extends NewsListAdapter {
    NewsListFragmentAdapter(NewsListFragment fragment, Activity activity, List<NewsObj> newsList, String tag,
                            boolean recommendTab, boolean showTag) {
        super(activity, newsList, fragment.getDownloadHelper());
        setOnItemClickListener((parent, view, position) -> {
            NewsObj news = newsList.get(position);
            if ("1".equals(news.getContent_type()) || "2".equals(news.getContent_type())) {
                BBSLinkHelper.openLink(activity, news.getH_src(), news.getLinkid(), null, null, null);
            } else {
                Intent intent = new Intent(activity, WebActionActivity.class);
                intent.putExtra("pageurl", news.getUrl());
                intent.putExtra("title", news.getTitle());
                activity.startActivity(intent);
            }
        });
    }
}
