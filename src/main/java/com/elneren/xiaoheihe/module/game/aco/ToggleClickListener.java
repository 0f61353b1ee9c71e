/*
 * Click handler that flips the fragment's isExpanded flag and then has the fragment redraw its
 * expanded panel from the new value.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ACOGameDataFragment fragment;

    ToggleClickListener(ACOGameDataFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.isExpanded = !fragment.isExpanded;
        fragment.updateExpandedPanel();
    }
}
