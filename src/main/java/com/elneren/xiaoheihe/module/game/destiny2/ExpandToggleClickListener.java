/*
 * Toggles the fragment's stats grid on each accepted tap, updating isExpanded and lastClickTime on
 * the fragment and then calling updateExpandState.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {
    final Destiny2GameDataFragment fragment;

    ExpandToggleClickListener(Destiny2GameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - fragment.lastClickTime < 500) {
            // A rejected tap still restarts the 500 ms window, so rapid tapping stays ignored
            // until a pause.
            fragment.lastClickTime = System.currentTimeMillis();
            return;
        }
        fragment.lastClickTime = System.currentTimeMillis();
        fragment.isExpanded = !fragment.isExpanded;
        fragment.updateExpandState();
    }
}
