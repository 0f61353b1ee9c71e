/*
 * Confirm callback for deleting the checked entries: confirming sends the selected ids through the
 * activity, leaves edit mode and redraws before the dialog is dismissed; cancelling only dismisses
 * it.
 */
package com.elneren.xiaoheihe.module.favour;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class DeleteConfirmListener implements DialogCallback {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        listener.activity.deleteHistory(false);
        listener.activity.editMode = false;
        listener.activity.refreshEditMode();
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
