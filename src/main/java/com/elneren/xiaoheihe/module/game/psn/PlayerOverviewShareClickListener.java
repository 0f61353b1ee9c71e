package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

/**
 * Share icon; captures the stats card and opens the share dialog.
 */
class PlayerOverviewShareClickListener implements View.OnClickListener {
    final PSNPlayerOverViewActivity activity;

    PlayerOverviewShareClickListener(PSNPlayerOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareCard();
    }
}
