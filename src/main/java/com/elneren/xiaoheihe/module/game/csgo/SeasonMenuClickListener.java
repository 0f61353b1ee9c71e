package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

/** Opens the season menu of the CS:GO data page. */
class SeasonMenuClickListener implements View.OnClickListener {
    final CSGOGameDataFragment fragment;

    SeasonMenuClickListener(CSGOGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.seasonMenu.show();
    }
}
