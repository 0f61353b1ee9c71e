package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

/**
 * Opens the filter popup anchored to this button. The popup also swaps the button's open and
 * closed label.
 */
class StoreFilterButtonClickListener implements View.OnClickListener {
    final GameStoreFragment fragment;
    final TextView button;

    StoreFilterButtonClickListener(GameStoreFragment fragment, TextView button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterPopup(button);
    }
}
