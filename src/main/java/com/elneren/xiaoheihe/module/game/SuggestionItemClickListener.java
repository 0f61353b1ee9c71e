/*
 * Click handler for one suggestion row; performSearch puts the suggestion in the box without
 * reloading suggestions, saves it to history and searches.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class SuggestionItemClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final String suggestion;

    SuggestionItemClickListener(SearchActivity activity, String suggestion) {
        this.activity = activity;
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch(suggestion);
    }
}
