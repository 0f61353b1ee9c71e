/*
 * Responds to a reason being chosen in ForbidReasonFragment by showing a dialog for picking a
 * forbid duration. It inflates layout_forbid_user and hides the comment field and the
 * remaining-time text. It wires the positive button to ForbidTimeConfirmListener, passing the
 * RadioGroup and the string given with the chosen reason, and the negative button to
 * DismissDialogListener. isBan picks the title and button text, and the confirm listener reads it
 * again to choose the request.
 */
package com.elneren.xiaoheihe.module.chatroom.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

class ChatRoomActivity$ForbidDialogListener implements ForbidReasonFragment.ReasonSelectListener {
    final ChatRoomActivity activity;
    /**
     * Read here for the dialog text and later by ForbidTimeConfirmListener to choose the request.
     */
    final boolean isBan;
    final String userId;

    ChatRoomActivity$ForbidDialogListener(ChatRoomActivity chatRoomActivity, boolean isBan, String userId) {
        this.activity = chatRoomActivity;
        this.isBan = isBan;
        this.userId = userId;
    }

    @Override // com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment.ReasonSelectListener
    public void onReasonSelected(View view, int position, ForbidReasonResult<List<String>> forbidReasonResult, String str) {
        // The view is inflated with a null parent, so its layout params are set by hand on the
        // next line.
        View inflate = this.activity.layoutInflater.inflate(R.layout.layout_forbid_user, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passed to the confirm listener, which reads the checked id only on confirmation.
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rg_forbid_time);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_forbid_time_remained);
        ((EditText) inflate.findViewById(R.id.et_forbid_comment)).setVisibility(View.GONE);
        // GONE, so the comment field and the remaining-time text take no space.
        textView.setVisibility(View.GONE);
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this.activity.mContext);
        // The last parameter, str, becomes the confirm listener's targetUserId. The view, position
        // and result arguments are not used here.
        dialogBuilder.setTitle(this.isBan ? "请选择封禁原因" : "请选择禁言原因").setCustomView(inflate).setPositiveButton(this.isBan ? "封禁" : "禁言", new ChatRoomActivity$ForbidDialogListener$ForbidTimeConfirmListener(this, radioGroup, str)).setNegativeButton(this.activity.getString(R.string.cancel), new ChatRoomActivity$ForbidDialogListener$DismissDialogListener(this));
        dialogBuilder.show();
    }
}
