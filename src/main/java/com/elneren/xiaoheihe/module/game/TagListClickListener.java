/*
 * Opens the game tag list screen for the fragment's current game tag. The tag is read when the tap
 * happens, not when the listener is created.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class TagListClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    TagListClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.startActivity(GameParticularTagListActivity.createIntent(fragment.context, fragment.gameTag));
    }
}
