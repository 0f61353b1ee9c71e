/*
 * Handles the confirm button of the kick dialog. It calls the activity's requestEncryptionParams
 * with the user's id held by the originating KickUserClickListener, then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;

class KickUserConfirmListener implements DialogInterface.OnClickListener {

    final KickUserClickListener listener;

    KickUserConfirmListener(KickUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request is made before the dialog closes.
        listener.activity.requestEncryptionParams(listener.userInfo.getUserid());
        dialog.dismiss();
    }
}
