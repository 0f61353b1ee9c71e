/*
 * Toggles the fragment's shared expanded flag, then calls updateExpandState so the fragment can
 * apply the new value; each click reverses the one before.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {

    final OWGameDataFragment fragment;

    ExpandToggleClickListener(OWGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
                                                fragment.expanded = !fragment.expanded;
                                                fragment.updateExpandState();
    }
}
