/*
 * Confirms the filter popup: changed popup choices are copied into the applied filters before the
 * popup is dismissed, so the description refreshed on dismissal shows them, then a filter-updated
 * broadcast is sent.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

class ApplyFilterClickListener implements View.OnClickListener {

    final GameRankingFragment fragment;

    ApplyFilterClickListener(GameRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasFilterChanged()) {
            fragment.syncFilters(false);
        }
        fragment.dismissFilterPopup();
        fragment.activity.sendBroadcast(new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED"));
    }
}
