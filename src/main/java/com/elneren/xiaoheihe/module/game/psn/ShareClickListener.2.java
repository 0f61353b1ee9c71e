package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

/**
 * Share icon; captures the stats card and opens the share dialog.
 */
class ShareClickListener implements View.OnClickListener {
    final PSNPlayerOverViewActivity activity;

    ShareClickListener(PSNPlayerOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareCard();
    }
}
