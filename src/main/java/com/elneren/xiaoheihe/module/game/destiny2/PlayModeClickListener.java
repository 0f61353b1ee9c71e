/*
 * Shows the fragment's play-mode popup. refreshViews fills its items and the fragment handles the
 * pick.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

class PlayModeClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;

    PlayModeClickListener(Destiny2GameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playModeMenu.show();
    }
}
