/*
 * Closes the ContentDialog it was built with whenever its view is clicked; the click has no other
 * effect.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.module.common.component.ContentDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final ContentDialog dialog;
    final PostDetailFragment fragment;

    DismissDialogClickListener(PostDetailFragment fragment, ContentDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
