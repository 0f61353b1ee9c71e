/*
 * Toggles the extra career grid by flipping the fragment's isExpanded and calling
 * toggleExpandedData, ignoring taps within 500 ms of the previous one.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    ExpandClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        // A rejected tap still resets the timer, so rapid repeated taps keep being ignored until a
        // 500 ms pause.
        if (System.currentTimeMillis() - fragment.lastToggleTime < 500) {
            fragment.lastToggleTime = System.currentTimeMillis();
            return;
        }
        fragment.lastToggleTime = System.currentTimeMillis();
        fragment.isExpanded = !fragment.isExpanded;
        fragment.toggleExpandedData();
    }
}
