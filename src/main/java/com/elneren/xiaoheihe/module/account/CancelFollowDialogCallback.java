/*
 * Answers the cancel-follow confirm dialog: both buttons dismiss it, and only confirm then calls
 * cancelFollowUser on the listener's fragment.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class CancelFollowDialogCallback implements DialogCallback {
    final CancelFollowConfirmListener listener;

    CancelFollowDialogCallback(CancelFollowConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Dismissing first means the dialog is already closed even if cancelFollowUser throws.
        dialog.dismiss();
        listener.fragment.cancelFollowUser();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
