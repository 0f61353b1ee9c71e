package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

/** Closes the CS:GO data page's questions popup when it is tapped. */
class FaqPopupClickListener implements View.OnClickListener {
    final CSGOGameDataFragment fragment;

    FaqPopupClickListener(CSGOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFaqPopup();
    }
}
