/*
 * Click handler for the update button. It starts the spinning icon if it is idle, marks the update
 * as manual so polling results show toasts, and then requests a server update.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    UpdateClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.updateAnimator.isRunning()) {
            fragment.updateAnimator.start();
            fragment.mIvUpdateIcon.setVisibility(View.VISIBLE);
        }
        fragment.isManualUpdate = true;
        fragment.requestUpdate();
    }

}
