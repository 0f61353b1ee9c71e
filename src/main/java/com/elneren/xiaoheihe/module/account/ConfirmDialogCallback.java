/*
 * Dialog callback that dismisses the dialog on either button. Only on confirm does it ask the
 * fragment, reached through the wrapped CancelFollowDialogListener, to delete the friend.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class ConfirmDialogCallback implements DialogCallback {
    final CancelFollowDialogListener listener;

    ConfirmDialogCallback(CancelFollowDialogListener cancelFollowDialogListener) {
        this.listener = cancelFollowDialogListener;
    }

    @Override // com.elneren.xiaoheihe.view.DialogCallback
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        this.listener.fragment.deleteFriend();
    }

    @Override // com.elneren.xiaoheihe.view.DialogCallback
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
