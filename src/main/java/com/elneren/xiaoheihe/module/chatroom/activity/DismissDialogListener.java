/*
 * Dialog button handler that closes the dialog it was clicked in, whatever button index arrives in
 * which.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final RoomNoticeClickListener listener;

    DismissDialogListener(RoomNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
