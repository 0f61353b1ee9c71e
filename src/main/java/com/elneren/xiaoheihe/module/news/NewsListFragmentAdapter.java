package com.elneren.xiaoheihe.module.news;

import android.app.Activity;

import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;

import java.util.List;

/**
 * The rows of a tag's news page. A tap opens the row: a post (content types 1 and 2) on the post page,
 * a news item on the news screen (NewsActivity: the article and its comments).
 */
class NewsListFragmentAdapter extends NewsListAdapter {
    NewsListFragmentAdapter(NewsListFragment fragment, Activity activity, List<NewsObj> newsList, String tag,
                            boolean recommendTab, boolean showTag) {
        super(activity, newsList, fragment.getDownloadHelper());
        setOnItemClickListener((parent, view, position) -> {
            NewsObj news = newsList.get(position);
            if ("1".equals(news.getContent_type()) || "2".equals(news.getContent_type())) {
                BBSLinkHelper.openLink(activity, news.getH_src(), news.getLinkid(), null, news.getHas_video(), null);
            } else {
                activity.startActivity(NewsActivity.createIntent(activity, news, null, false));
            }
        });
    }
}
