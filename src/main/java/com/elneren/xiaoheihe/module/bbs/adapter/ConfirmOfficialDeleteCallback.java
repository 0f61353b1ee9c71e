/*
 * Confirm-dialog callback for deleting an official conversation. It follows the same steps as the
 * user variant, but the server request is keyed by user_a's sender id instead of the user id.
 * Cancel only closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class ConfirmOfficialDeleteCallback implements DialogCallback {
    final LongClickDeleteListener longClickListener;

    ConfirmOfficialDeleteCallback(LongClickDeleteListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        longClickListener.adapter.clearSenderMessages(longClickListener.message.getUser_a().getSender_id());
        // As in the user variant, the local removal does not wait for the server. A -1 from
        // indexOf skips it, and notifyItemRemoved animates only that position.
        int pos = longClickListener.adapter.getDataList().indexOf(longClickListener.message);
        if (pos >= 0 && pos < longClickListener.adapter.getDataList().size()) {
            longClickListener.adapter.getDataList().remove(pos);
            longClickListener.adapter.notifyItemRemoved(pos);
            if (longClickListener.adapter.listener != null) longClickListener.adapter.listener.onDone();
        }
        // The dialog closes whether or not the row was found.
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
