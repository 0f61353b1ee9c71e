/*
 * Click listener that flips the given CheckBox between checked and unchecked each time the view it
 * is attached to is clicked.
 */
package com.elneren.xiaoheihe.utils;

import android.view.View;
import android.widget.CheckBox;

final class WebCheckToggleClickListener implements View.OnClickListener {

    final CheckBox box;

    WebCheckToggleClickListener(final CheckBox box) {
        this.box = box;
    }

    @Override
    public void onClick(final View v) {
        box.setChecked(!box.isChecked());
    }
}
