/*
 * Logs a share-click tracking event and then asks the fragment to share its rating card.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

class ShareClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;

    ShareClickListener(GameDetailsFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // The event is tracked before shareRatingCard runs, so it is recorded on every tap.
        ResourceUtils.trackEvent(this.fragment.activity, "game_gamereview_share_click");
        this.fragment.shareRatingCard();
    }
}
