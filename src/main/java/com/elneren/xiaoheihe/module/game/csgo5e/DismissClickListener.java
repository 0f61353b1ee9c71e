/*
 * Sends a tap on the popup background to the fragment's dismissFilterPopup, reading the popup and
 * grid fields at click time so the latest ones are used.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.Context;
import android.view.View;

 class DismissClickListener implements View.OnClickListener {
    final CSGO5EModeDetailFragment fragment;
    final Context context;

    DismissClickListener(CSGO5EModeDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        fragment.dismissFilterPopup(context, fragment.filterPopup, fragment.filterGridView);
    }
}
