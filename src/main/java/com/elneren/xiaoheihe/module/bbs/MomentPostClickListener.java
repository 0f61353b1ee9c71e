package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** The "moment" choice opens the post editor for it and closes the dialog. */
class MomentPostClickListener implements View.OnClickListener {
    final WritePostTypeDialogFragment fragment;

    MomentPostClickListener(WritePostTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(WritePostActivity.getWriteIntent(fragment.getContext(), WritePostActivity.TYPE_MOMENT, null, null, null));
        fragment.dismiss();
    }
}
