/*
 * Click handler for the manage link in the followed-matches panel; it opens the favourite player
 * list screen.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import com.elneren.xiaoheihe.module.game.ac.DACFavourPlayerListActivity;

class MatchManageClickListener implements View.OnClickListener {
    final PlayerOverviewSubscriber subscriber;

    MatchManageClickListener(PlayerOverviewSubscriber subscriber) {
        this.subscriber = subscriber;
    }
    @Override
    public void onClick(View v) {
        // Reaches the fragment and its activity through the subscriber that created this listener.
        subscriber.fragment.launchIntent(DACFavourPlayerListActivity.newIntent(subscriber.fragment.activity));
    }
}
