/*
 * Closes the ranking filter popup on click; it is attached to the dimmed full-window scrim around
 * the filter panel.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final GameRankingFragment fragment;

    DismissClickListener(GameRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFilterPopup();
    }
}
