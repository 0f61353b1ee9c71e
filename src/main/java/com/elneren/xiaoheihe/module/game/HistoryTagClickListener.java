/*
 * Click handler for one history tag: it runs a full search for the stored text through
 * SearchActivity.performSearch, which also saves it again.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class HistoryTagClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final String text;

    HistoryTagClickListener(SearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch(text);
    }
}
