/*
 * Click handler that flips the fragment's shared isExpanded flag and then calls
 * refreshExpandState, which animates the extra stats panel to match.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    ExpandToggleClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isExpanded = !fragment.isExpanded;
        fragment.refreshExpandState();
    }

}
