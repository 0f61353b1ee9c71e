/*
 * Clicking empties the activity's search box; its text watcher then closes suggestions and
 * searches the current tab with empty text.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearTextClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
