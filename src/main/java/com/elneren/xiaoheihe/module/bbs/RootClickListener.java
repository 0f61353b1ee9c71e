package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** A tap on the dialog's backdrop closes it. */
class RootClickListener implements View.OnClickListener {
    final WritePostTypeDialogFragment fragment;

    RootClickListener(WritePostTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
