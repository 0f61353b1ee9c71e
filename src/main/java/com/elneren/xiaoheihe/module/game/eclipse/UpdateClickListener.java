/*
 * Starts a stats update: it spins the update icon if it is not already spinning, marks the update
 * as manual so poll outcomes show toasts, then calls triggerUpdate.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    UpdateClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        if (!fragment.updateIconAnimator.isRunning()) {
            fragment.updateIconAnimator.start();
            fragment.mIvUpdateIcon.setVisibility(View.VISIBLE);
        }
        // Set before triggerUpdate so the poll chain it starts sees the manual flag.
        fragment.isManualRefresh = true;
        fragment.triggerUpdate();
    }
}
