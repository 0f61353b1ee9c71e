package com.elneren.xiaoheihe.module.game;

import android.view.View;

/** The console prices panel's backdrop: a tap closes the panel. */
class ConsolePricesCloseClickListener implements View.OnClickListener {
    final ConsoleGameGlobalPricesFragment fragment;

    ConsolePricesCloseClickListener(ConsoleGameGlobalPricesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
