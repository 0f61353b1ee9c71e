/*
 * Click handler that flips the fragment's trend-expanded flag and then has the fragment redraw its
 * trend panel.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {
    final ACOGameDataFragment fragment;

    ExpandToggleClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.trendExpanded = !fragment.trendExpanded;
        // Runs after the flip so the panel is redrawn from the new state.
        fragment.updateTrendPanel();
    }
}
