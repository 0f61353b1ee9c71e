/*
 * Opens the developers' words web page for the fragment's game and hides the fragment's time label
 * first.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

class DeveloperWordsClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;

    DeveloperWordsClickListener(GameDetailsFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.mDevelopersWordsTimeTextView.setVisibility(View.GONE);
        Intent intent = new Intent(this.fragment.activity, WebActionActivity.class);
        // The fragment's game id fills the placeholder of the developer-words URL format, and the
        // page title comes from a string resource through the fragment.
        intent.putExtra("pageurl", String.format(UrlConstants.DEVELOPER_WORDS_URL, this.fragment.mGameId));
        intent.putExtra("title", this.fragment.getString(R.string.developers_words));
        this.fragment.activity.startActivity(intent);
    }
}
