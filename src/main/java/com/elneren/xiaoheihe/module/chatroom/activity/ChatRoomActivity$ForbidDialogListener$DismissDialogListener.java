/*
 * Closes the forbid dialog when its negative button is pressed and sends no request.
 * forbidListener is stored, but onClick only dismisses the dialog it receives.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;

class ChatRoomActivity$ForbidDialogListener$DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity$ForbidDialogListener forbidListener;

    ChatRoomActivity$ForbidDialogListener$DismissDialogListener(ChatRoomActivity$ForbidDialogListener forbidDialogListener) {
        this.forbidListener = forbidDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
