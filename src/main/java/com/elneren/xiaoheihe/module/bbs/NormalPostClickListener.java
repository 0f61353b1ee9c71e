package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** The "normal post" choice opens the post editor for it and closes the dialog. */
class NormalPostClickListener implements View.OnClickListener {
    final WritePostTypeDialogFragment fragment;

    NormalPostClickListener(WritePostTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(WritePostActivity.getWriteIntent(fragment.getContext(), WritePostActivity.TYPE_NORMAL_POST, null, null, null));
        fragment.dismiss();
    }
}
