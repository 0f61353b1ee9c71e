package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

/** The cancel text closes the dialog. */
class CancelClickListener implements View.OnClickListener {
    final WritePostTypeDialogFragment fragment;

    CancelClickListener(WritePostTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
