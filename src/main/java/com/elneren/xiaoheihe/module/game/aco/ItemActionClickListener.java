/*
 * Click handler that holds one text fixed at construction and passes that same text to the
 * fragment's tooltip display on every click.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final ACOGameDataFragment fragment;
    final String tooltipText;

    ItemActionClickListener(ACOGameDataFragment fragment, String tooltipText) {
        this.fragment = fragment;
        this.tooltipText = tooltipText;
    }
    @Override
    public void onClick(View v) {
        fragment.showTooltip(tooltipText);
    }
}
