/*
 * Click handler for the transparent area around the suggestion list; a tap there closes the
 * suggestion popup.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class SuggestionDismissClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SuggestionDismissClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissSuggestions();
    }
}
