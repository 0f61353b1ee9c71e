/*
 * Opens the matches page for the fragment's accountId and selectedSeason, both read at tap time,
 * so a season picked after the card was bound is used.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class MatchesClickListener implements View.OnClickListener {
    MatchesClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(EclipseMatchesActivity.createIntent(fragment.activity, fragment.accountId, fragment.selectedSeason));
    }
}
