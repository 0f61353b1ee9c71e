/*
 * Shows the season popup; picking an item is handled by the listener set in
 * EclipseGameDataFragment.onViewInflated.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class SeasonClickListener implements View.OnClickListener {
    SeasonClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.seasonMenu.show();
    }
}
