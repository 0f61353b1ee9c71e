/*
 * Starts a stats update requested by the user. Setting isManualRefresh first makes the poll
 * results show success or failure toasts.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;

    UpdateClickListener(Destiny2GameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isManualRefresh = true;
        fragment.requestUpdate();
    }
}
