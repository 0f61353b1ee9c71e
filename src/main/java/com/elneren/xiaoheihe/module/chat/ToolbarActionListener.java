package com.elneren.xiaoheihe.module.chat;

import android.view.View;

/** The title bar's 完成 action of ChangeGroupNameActivity: sends the name. */
class ToolbarActionListener implements View.OnClickListener {
    final ChangeGroupNameActivity activity;

    ToolbarActionListener(ChangeGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitName();
    }
}
