/*
 * Click handler for a hot-word row: when isSearch is true it searches the keyword in the activity,
 * otherwise it opens the hashtag detail screen for the keyword using the activity's context.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.module.bbs.HashtagDetailActivity;

class HotWordClickListener implements View.OnClickListener {
    final String text;
    final boolean isSearch;
    final SearchActivity activity;

    HotWordClickListener(SearchActivity activity, boolean isSearch, String text) {
        this.activity = activity;
        this.isSearch = isSearch;
        this.text = text;
    }


    @Override
    public void onClick(View v) {
        if (isSearch) {
            activity.performSearch(text);
        } else {
            activity.mContext.startActivity(HashtagDetailActivity.newIntent(activity.mContext, text));
        }
    }
}
