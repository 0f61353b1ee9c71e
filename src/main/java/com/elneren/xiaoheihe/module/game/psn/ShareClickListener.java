/*
 * Share button handler for the trophy screen's title bar. It finds the trophy fragment in the
 * activity's container and calls shareTrophies only when one is found and attached; otherwise a
 * tap does nothing.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import com.elneren.xiaoheihe.R;

class ShareClickListener implements View.OnClickListener {
    final PSNGameTrophyActivity activity;

    ShareClickListener(PSNGameTrophyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PSNGameTrophyFragment psnGameTrophyFragment = (PSNGameTrophyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (psnGameTrophyFragment != null && psnGameTrophyFragment.isAdded()) {
            psnGameTrophyFragment.shareTrophies();
        }
    }
}
