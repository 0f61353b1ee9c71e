/*
 * Opens the game preview search screen when the main list's read-only search box is tapped.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    SearchClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(GamePreviewSearchActivity.newIntent(fragment.activity));
    }
}
