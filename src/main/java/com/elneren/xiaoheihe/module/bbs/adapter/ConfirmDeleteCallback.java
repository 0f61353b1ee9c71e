/*
 * Confirm-dialog callback for deleting a user conversation after a long press. On confirm it asks
 * the server to delete messages for user_a's user id, then drops the row from the adapter's list
 * and tells the adapter's listener. Cancel only closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class ConfirmDeleteCallback implements DialogCallback {
    final LongClickDeleteListener longClickListener;

    ConfirmDeleteCallback(LongClickDeleteListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        longClickListener.adapter.clearUserMessages(longClickListener.message.getUser_a().getUserid());
        // The row is removed right after the request is sent, without waiting for the reply.
        // indexOf finds it by equality, and a miss returns -1, which the range check skips.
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
