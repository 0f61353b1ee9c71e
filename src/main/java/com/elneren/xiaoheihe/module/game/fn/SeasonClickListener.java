/*
 * Click handler for the season selector; it records a tracking event and shows the fragment's
 * season PopupMenu, whose item clicks reload the overview.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

import com.elneren.xiaoheihe.utils.ResourceUtils;

class SeasonClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    SeasonClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(fragment.activity, "pubg_sason_click");
        fragment.seasonMenu.show();
    }

}
