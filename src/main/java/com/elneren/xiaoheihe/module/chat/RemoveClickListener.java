package com.elneren.xiaoheihe.module.chat;

import android.view.View;

/** Clears ChangeGroupNameActivity's name field. */
class RemoveClickListener implements View.OnClickListener {
    final ChangeGroupNameActivity activity;

    RemoveClickListener(ChangeGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_name.setText("");
    }
}
