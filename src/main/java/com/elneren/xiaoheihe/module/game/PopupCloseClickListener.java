/*
 * Closes the leaderboard filter popup with its slide-out animation when the popup's background is
 * tapped, passing the activity's current popup and grid fields at click time.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final Context context;
    final PlayerLeaderboardsActivity activity;

    @Override
    public void onClick(View v) {
        activity.dismissFilterPopup(context, activity.filterPopup, activity.filterGrid);
    }

    PopupCloseClickListener(PlayerLeaderboardsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
