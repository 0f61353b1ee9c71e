/*
 * Handles the cancel button of the kick confirmation dialog. It only dismisses that dialog.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;

class KickUserCancelListener implements DialogInterface.OnClickListener {

    final KickUserClickListener listener;

    KickUserCancelListener(KickUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens, so the user stays in the room.
        dialog.dismiss();
    }
}
