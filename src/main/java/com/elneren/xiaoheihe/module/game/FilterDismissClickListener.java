/*
 * Closes the filter popup when the dimmed scrim around the filter panel is tapped.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class FilterDismissClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    FilterDismissClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFilterPopup();
    }
}
