/*
 * Runs a search for a fixed query when tapped, by handing the query captured at construction to
 * the hosting search activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class SearchActivityClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final String query;

    SearchActivityClickListener(SearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        // When the fragment sits in any other host, the tap does nothing.
        if (fragment.context instanceof SearchActivity) {
            ((SearchActivity) fragment.context).performSearch(query);
        }
    }
}
