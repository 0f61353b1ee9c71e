/*
 * Closes the fragment's filter popup on a tap of its background, reading the fragment's current
 * popup and grid at click time.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final Context context;
    final Destiny2ModeDetailFragment fragment;

    FilterClickListener(Destiny2ModeDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFilterPopup(context, fragment.filterPopup, fragment.filterGridView);
    }
}
