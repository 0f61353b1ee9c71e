package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

/** Shows the CS:GO data page's questions popup under the tapped view. */
class FaqClickListener implements View.OnClickListener {
    final CSGOGameDataFragment fragment;

    FaqClickListener(CSGOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFaqPopup(v);
    }
}
