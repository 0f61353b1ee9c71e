package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** The "short news item" choice opens the post editor for it and closes the dialog. */
class ShortNewsClickListener implements View.OnClickListener {
    final WritePostTypeDialogFragment fragment;

    ShortNewsClickListener(WritePostTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(WritePostActivity.getWriteIntent(fragment.getContext(), WritePostActivity.TYPE_SHORT_NEWS, null, null, null));
        fragment.dismiss();
    }
}
