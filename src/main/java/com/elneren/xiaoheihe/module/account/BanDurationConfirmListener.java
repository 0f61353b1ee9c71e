/*
 * Turns the ban dialog's choices into a forbid request. On confirm it maps the checked radio
 * button to a duration string and reads an optional remark, then passes both, with the user,
 * account and comment data held by outer, to the fragment's forbidUser.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;

class BanDurationConfirmListener implements DialogInterface.OnClickListener {
    final ForbidUserCallback outer;

    final RadioGroup group;

    final EditText text;

    final String value;

    BanDurationConfirmListener(ForbidUserCallback outer, RadioGroup group, EditText text, String value) {
        this.outer = outer;
        this.group = group;
        this.text = text;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String duration;
        // Each option is a multiple of the 86400 default: rb_1 gives 3x (259200), rb_2 gives 7x
        // (604800) and rb_3 gives 15x (1296000); any other id falls through to 86400, as does -1
        // when nothing is checked.
        if (group.getCheckedRadioButtonId() == R.id.rb_1) {
            duration = "259200";
        } else if (group.getCheckedRadioButtonId() == R.id.rb_2) {
            duration = "604800";
        } else if (group.getCheckedRadioButtonId() == R.id.rb_3) {
            duration = "1296000";
        } else {
            duration = "86400";
        }
        // If StringUtils.isEmpty reports the typed text empty, the remark stays null rather than
        // being sent as an empty string.
        String ban_remark = null;
        if (!StringUtils.isEmpty(text.getText().toString())) {
            ban_remark = text.getText().toString();
        }
        // The fourth argument is passed as null, and the dialog is dismissed only after forbidUser
        // returns.
        outer.fragment.forbidUser(outer.userId, value, duration, null, outer.accountId, outer.comment, ban_remark);
        dialog.dismiss();
    }
}
