/*
 * Confirm callback for clearing all history: confirming has the activity delete every entry, leave
 * edit mode and redraw before the dialog is dismissed; cancelling only dismisses it.
 */
package com.elneren.xiaoheihe.module.favour;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class DeleteAllConfirmListener implements DialogCallback {
    final DeleteAllClickListener listener;

    DeleteAllConfirmListener(DeleteAllClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        listener.activity.deleteHistory(true);
        listener.activity.editMode = false;
        listener.activity.refreshEditMode();
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
