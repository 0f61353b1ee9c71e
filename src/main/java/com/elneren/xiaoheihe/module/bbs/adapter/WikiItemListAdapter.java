package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj;
import com.elneren.xiaoheihe.module.game.SearchCallbacks;

import java.util.List;

/**
 * The wikis a search found (the all-results page's wiki section): each wiki's name; a tap shows
 * the search screen's wiki page (type 15) through the callback.
 */
public class WikiItemListAdapter extends RVCommonAdapter<WikiOrArticleWrapperObj> {
    private final SearchCallbacks.SearchCallback callback;

    public WikiItemListAdapter(Context context, List<WikiOrArticleWrapperObj> dataList, SearchCallbacks.SearchCallback callback) {
        super(context, dataList, R.layout.item_search_word);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RVCommonViewHolder viewHolder, WikiOrArticleWrapperObj data) {
        ((TextView) viewHolder.getConvertView()).setText(data.getWiki());
        viewHolder.getConvertView().setOnClickListener(v -> callback.setSortType(15));
    }
}
