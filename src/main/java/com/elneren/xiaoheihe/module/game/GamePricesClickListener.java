package com.elneren.xiaoheihe.module.game;

import android.view.View;

/** The global prices panel's backdrop: a tap closes the panel. */
class GamePricesClickListener implements View.OnClickListener {
    final GameGlobalPricesFragment fragment;

    GamePricesClickListener(GameGlobalPricesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
