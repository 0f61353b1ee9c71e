/*
 * Closes the dialog it is attached to whenever any of that dialog's buttons is pressed.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

/**
 * 对话框关闭监听（用于ApplyPreviewClickListener）
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    private final ApplyPreviewClickListener listener;

    DialogDismissListener(ApplyPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
