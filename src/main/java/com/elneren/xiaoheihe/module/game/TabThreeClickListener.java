/*
 * Switches the fragment's tab controller to tab index 3 on tap.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    TabThreeClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Listener for Tab3
     */
    @Override
    public void onClick(View v) {
        // The controller may be null, and in that case the tap is simply ignored.
        if (fragment.tabController != null) {
            fragment.tabController.selectTab(3);
        }
    }
}
