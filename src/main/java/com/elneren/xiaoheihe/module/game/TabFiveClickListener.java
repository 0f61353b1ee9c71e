/*
 * Switches the fragment's tab controller to tab index 5 on tap.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

class TabFiveClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    TabFiveClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Listener for Tab5
     */
    @Override
    public void onClick(View v) {
        // The controller may be null, and in that case the tap is simply ignored.
        if (fragment.tabController != null) {
            fragment.tabController.selectTab(5);
        }
    }
}
