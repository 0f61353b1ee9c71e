package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

/**
 * Sets the group at position in activity.filters, read at click time, as selectedFilter for
 * onFilterSelected, then opens that group's popup.
 */
class LeaderboardFilterClickListener implements View.OnClickListener {
    final int position;
    final TextView anchorView;
    final PlayerLeaderboardsActivity activity;

    @Override
    public void onClick(View v) {
        activity.selectedFilter = activity.filters.get(position);
        activity.showFilterPopup(activity.mActivity, anchorView, activity.selectedFilter.getValues(),
                activity);
    }

    LeaderboardFilterClickListener(PlayerLeaderboardsActivity activity, int position, TextView anchorView) {
        this.activity = activity;
        this.position = position;
        this.anchorView = anchorView;
    }
}
