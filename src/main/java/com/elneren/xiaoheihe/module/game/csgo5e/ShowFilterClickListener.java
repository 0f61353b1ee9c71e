/*
 * Opens the fragment's mode popup anchored to the tapped view, listing the fragment's current
 * filters and reporting the pick back to the fragment.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

 class ShowFilterClickListener implements View.OnClickListener {
    final CSGO5EModeDetailFragment fragment;

    ShowFilterClickListener(CSGO5EModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.showFilterPopup(fragment.activity, v,  fragment.filters.getFilters(), fragment);
    }
}
