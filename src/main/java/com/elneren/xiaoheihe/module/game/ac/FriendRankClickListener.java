/*
 * Opens the friend ranking screen for the fragment's player when clicked, passing the selected
 * season's value, or null when no season is selected.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

class FriendRankClickListener implements View.OnClickListener {

    final AcGameDataFragment fragment;

    FriendRankClickListener(AcGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // playerId and selectedSeason are read at click time, not at construction, so a season
        // chosen later is still used.
        fragment.startActivity(DACFriendRankActivity.createIntent(
                fragment.activity,
                fragment.playerId,
                fragment.selectedSeason != null ? fragment.selectedSeason.getSeason() : null
        ));
    }
}
