/*
 * Dialog button handler that opens the notice editing screen for a result with request code 2,
 * reaching the chat room activity through the stored RoomNoticeClickListener, and then dismisses
 * the dialog.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;

import com.elneren.xiaoheihe.module.chatroom.ChatRoomModifyNoticeActivity;

class ModifyNoticeDialogListener implements DialogInterface.OnClickListener {
    final RoomNoticeClickListener listener;

    ModifyNoticeDialogListener(RoomNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        listener.chatRoomActivity.mContext.startActivityForResult(ChatRoomModifyNoticeActivity.createIntent(listener.chatRoomActivity.mContext), 2);
        // Runs after the launch call, so the dialog closes whatever button index i is.
        dialog.dismiss();
    }
}
