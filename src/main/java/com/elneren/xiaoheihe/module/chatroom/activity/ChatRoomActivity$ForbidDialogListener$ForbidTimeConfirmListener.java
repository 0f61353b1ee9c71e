/*
 * Confirms a forbid action from the dialog's positive button. It maps the checked radio button to
 * a duration string, then calls either forbidRoomUser or setRoomForbidState on the activity,
 * depending on the parent listener's isBan. Finally it dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.elneren.xiaoheihe.R;

class ChatRoomActivity$ForbidDialogListener$ForbidTimeConfirmListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity$ForbidDialogListener forbidListener;
    /**
     * The radio group is read only when the button is pressed, so the latest selection wins.
     */
    final RadioGroup radioGroup;
    final String targetUserId;

    ChatRoomActivity$ForbidDialogListener$ForbidTimeConfirmListener(ChatRoomActivity$ForbidDialogListener forbidDialogListener, RadioGroup radioGroup, String str) {
        this.forbidListener = forbidDialogListener;
        this.radioGroup = radioGroup;
        this.targetUserId = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        String str;
        // rb_1, rb_2 and rb_3 each choose their own string. Any other id falls through to "86400",
        // including -1, which getCheckedRadioButtonId returns when nothing is checked.
        if (this.radioGroup.getCheckedRadioButtonId() == R.id.rb_1) {
            str = "259200";
        } else if (this.radioGroup.getCheckedRadioButtonId() == R.id.rb_2) {
            str = "604800";
        } else if (this.radioGroup.getCheckedRadioButtonId() == R.id.rb_3) {
            str = "1296000";
        } else {
            str = "86400";
        }
        ChatRoomActivity$ForbidDialogListener forbidDialogListener = this.forbidListener;
        // When isBan is false, the call also carries the parent's userId. When isBan is true, "1"
        // is passed as the last argument instead. Both paths read room_id from roomDetail, which
        // must be non-null.
        if (!forbidDialogListener.isBan) {
            ChatRoomActivity chatRoomActivity = forbidDialogListener.activity;
            chatRoomActivity.forbidRoomUser(forbidDialogListener.userId, chatRoomActivity.roomDetail.getRoom_id(), this.targetUserId, str);
        } else {
            ChatRoomActivity chatRoomActivity = forbidDialogListener.activity;
            chatRoomActivity.setRoomForbidState(chatRoomActivity.roomDetail.getRoom_id(), this.targetUserId, str, "1");
        }
        // The dialog is dismissed only after the request method has been called.
        dialogInterface.dismiss();
    }
}
