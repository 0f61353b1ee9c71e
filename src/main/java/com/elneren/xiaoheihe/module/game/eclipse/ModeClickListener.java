/*
 * Opens the mode detail page with the fragment's accountId read at tap time and the mode and
 * season taken from the stats entry when the card was bound, not the fragment's selected season.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    ModeClickListener(EclipseGameDataFragment fragment, String mode, String season) {

        this.fragment = fragment;
        this.mode = mode;
        this.season = season;
    }

    final EclipseGameDataFragment fragment;
    final String mode;
    final String season;

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(EclipseModeDetailActivity.createIntent(fragment.activity, fragment.accountId, mode, season));
    }
}
