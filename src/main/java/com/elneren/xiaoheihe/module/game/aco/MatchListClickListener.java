/*
 * Click handler that opens the match list screen for the fragment's player.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

class MatchListClickListener implements View.OnClickListener {
    final ACOGameDataFragment fragment;

    MatchListClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The last argument is the selected season's value, or null when no season is selected;
        // the three middle arguments are always null.
        fragment.launchIntent(ACOMatchListActivity.createIntent(fragment.activity, fragment.playerId, null, null, null, fragment.selectedSeason != null ? fragment.selectedSeason.getSeason() : null));
    }
}
