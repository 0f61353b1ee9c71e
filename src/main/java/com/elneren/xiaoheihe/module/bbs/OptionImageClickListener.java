/*
 * Starts image picking for the option row at the position captured when the row was bound.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class OptionImageClickListener implements View.OnClickListener {

    final OptionAdapter adapter;
    final int position;

    OptionImageClickListener(OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private void doClick(View v) {
        adapter.activity.pickImage(position);
    }

    @Override
    public void onClick(View v) {
        doClick(v);
    }
}
