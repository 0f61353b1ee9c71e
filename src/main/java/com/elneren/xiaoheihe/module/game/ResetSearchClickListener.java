/*
 * Resets the search fragment on tap: its search state is cleared first, and then its search tag is
 * updated with null.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class ResetSearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ResetSearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearSearchState();
        fragment.updateSearchTag(null);
    }
}
