/*
 * Opens the full match list for the fragment's playerId when the match card's bottom bar is
 * tapped.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

class MatchListClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;

    MatchListClickListener(Destiny2GameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(Destiny2MatchListActivity.newIntent(fragment.activity, fragment.playerId));
    }
}
