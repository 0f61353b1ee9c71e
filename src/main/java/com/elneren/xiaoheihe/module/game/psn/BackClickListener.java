/*
 * Sends a tap on the toolbar back icon to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PSNPlayerOverViewActivity activity;

    BackClickListener(PSNPlayerOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
