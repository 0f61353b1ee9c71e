/*
 * Opens the mode filter popup under the tapped view, listing the fragment's current filters and
 * sending choices back to it.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

class ModeClickListener implements View.OnClickListener {
    final Destiny2ModeDetailFragment fragment;
    ModeClickListener(Destiny2ModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterPopup(fragment.activity, v, fragment.filtersObj.getFilters(), fragment);
    }
}
