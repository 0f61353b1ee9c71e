/*
 * Positive-button handler of the forbid-time dialog. It turns the checked radio button into a
 * forbidTime string, takes the optional note from the input, submits the forbid through the
 * fragment and closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;

class ForbidConfirmListener implements DialogInterface.OnClickListener {
    final ForbidDialogCallback callback;
    final RadioGroup group;
    final EditText input;
    final String reason;

    ForbidConfirmListener(ForbidDialogCallback callback, RadioGroup group, EditText input, String reason) {
        this.callback = callback;
        this.group = group;
        this.input = input;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String forbidTime;
        // rb_1 to rb_3 each pick a fixed value. Any other id, including no selection (-1), falls
        // back to "86400"; for example, rb_2 sends "604800".
        if (this.group.getCheckedRadioButtonId() == R.id.rb_1) {
            forbidTime = "259200";
        } else if (this.group.getCheckedRadioButtonId() == R.id.rb_2) {
            forbidTime = "604800";
        } else if (this.group.getCheckedRadioButtonId() == R.id.rb_3) {
            forbidTime = "1296000";
        } else {
            forbidTime = "86400";
        }

        String forbidComment;
        if (!StringUtils.isEmpty(this.input.getText().toString())) {
            forbidComment = this.input.getText().toString();
        } else {
            forbidComment = null;
        }

        // reason becomes utype_other and the IM id is null. The dialog is dismissed as soon as the
        // request is started, not when it answers.
        this.callback.fragment.submitForbid(this.callback.userId, this.reason, forbidTime, null, this.callback.itemId, this.callback.type, forbidComment);
        dialog.dismiss();
    }
}
