/*
 * Handles the popup's complete button: copies popup choices into the active filters when they
 * differ, closes the popup, then reloads the list with them.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class FilterCompleteClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    FilterCompleteClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasFilterChanged()) {
            fragment.syncFilterChecks(false);
        }

        fragment.dismissFilterPopup();
        fragment.loadGamePreviews();
    }
}
