/*
 * Dialog callback for the delete confirmation: confirm asks the activity to delete the ids
 * captured at tap time and then closes the dialog, while cancel only closes it.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class DeleteConfirmListener implements DialogCallback {

    final DeleteClickListener clickListener;
    final String ids;

    DeleteConfirmListener(DeleteClickListener clickListener, String ids) {
        this.clickListener = clickListener;
        this.ids = ids;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        clickListener.activity.deleteMedia(ids);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
