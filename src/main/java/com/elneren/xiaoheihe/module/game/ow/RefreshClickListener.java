/*
 * Debounces the refresh button through the fragment's shared lastRefreshTime: a click within 500
 * ms of the last accepted one is ignored.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;

    RefreshClickListener(OWGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
                                        long current = System.currentTimeMillis();
                                        // Example: accepted at 10000 ms, a click at 10400 is
                                        // dropped, one at 10500 is still dropped, and one at 10501
                                        // refreshes.
                                        if (current - fragment.lastRefreshTime > 500) {
                                            fragment.lastRefreshTime = current;
                                            fragment.refreshData();
                                        }

    }
}
