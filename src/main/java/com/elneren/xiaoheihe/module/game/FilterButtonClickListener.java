/*
 * Opens the filter popup anchored to the fragment's filter view when tapped; initFilters attaches
 * this listener only once filters exist.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class FilterButtonClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    FilterButtonClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterPopup(fragment.filterView);
    }
}
