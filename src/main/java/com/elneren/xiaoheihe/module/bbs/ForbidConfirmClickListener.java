/*
 * Positive-button handler for the forbid-time dialog. It turns the checked radio button into a
 * duration string and reads the optional comment. It then asks the owning PostDetailFragment to
 * forbid the user and closes the dialog. The user, post and target ids come from the
 * ForbidUserDialogCallback that built the dialog, and the reason was fixed when that dialog
 * opened.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;

class ForbidConfirmClickListener implements DialogInterface.OnClickListener {

    final ForbidUserDialogCallback callback;
    final RadioGroup timeGroup;
    final EditText commentInput;
    final String reason;

    ForbidConfirmClickListener(ForbidUserDialogCallback callback, RadioGroup timeGroup, EditText commentInput, String reason) {
        this.callback = callback;
        this.timeGroup = timeGroup;
        this.commentInput = commentInput;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This default is kept when none of rb_1, rb_2 or rb_3 is checked. That includes the case
        // where nothing is checked and the group reports -1.
        String duration = "86400";
        if (timeGroup.getCheckedRadioButtonId() == R.id.rb_1) {
            duration = "259200";
        } else if (timeGroup.getCheckedRadioButtonId() == R.id.rb_2) {
            duration = "604800";
        } else if (timeGroup.getCheckedRadioButtonId() == R.id.rb_3) {
            duration = "1296000";
        }
        // An empty comment box is sent as null, not as an empty string.
        String comment = null;
        if (!StringUtils.isEmpty(commentInput.getText().toString())) {
            comment = commentInput.getText().toString();
        }
        // The fourth argument is always null on this path.
        callback.fragment.forbidUser(callback.userId, reason, duration, null, callback.postId, callback.targetId, comment);
        dialog.dismiss();
    }
}
