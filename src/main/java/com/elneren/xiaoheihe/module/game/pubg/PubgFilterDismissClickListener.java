/*
 * Sends a tap on the popup background to the fragment's dismissFilterPopup, reading the popup and
 * grid fields at click time so the popup open at that moment gets closed.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.view.View;

// Closes the filter popup when its background is tapped
class PubgFilterDismissClickListener implements View.OnClickListener {
    final PUBGFriendRankFragment fragment;
    final Context context;

    PubgFilterDismissClickListener(PUBGFriendRankFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissFilterPopup(PubgFilterDismissClickListener.this.context, fragment.filterPopup, fragment.filterGv);
    }
}
