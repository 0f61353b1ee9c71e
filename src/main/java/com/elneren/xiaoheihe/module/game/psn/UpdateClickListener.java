/*
 * Marks the update as manual, so polling shows result toasts, then asks the activity to start an
 * update.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final PSNPlayerOverViewActivity activity;

    UpdateClickListener(PSNPlayerOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manualRefresh = true;
        activity.requestUpdate();
    }
}
